/*
 * Runs Alipay face certification and hands the outcome back as an activity result instead of a
 * router callback. onCreate reads the identity extras and requests a certificate URL, choosing the
 * endpoint and a query flag in the return URL from those extras. The URL and certify id are opened
 * through AliAuthUtils when the Alipay app is present. When a new intent arrives, checkAuth reads
 * the flag back from its URI. It then calls either aLiFaceCertify or aLiValidateFaceCertify, and
 * on success sets RESULT_OK with the response JSON under "KEY_DATA".
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.AliPayCertParams;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliZmUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

public class PersonalAuthValidateActivity extends CommonActivity {

    private String name;
    private String idCard;
    /**
     * The dates default to 0 when their extras are absent. They are kept in fields, along with
     * name and idCard, because checkAuth needs them on a later intent.
     */
    private long startDate;
    private long endDate;
    private String certifyId;
    private boolean initFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading view stays up until the first request answers, in success or failure.
        showLoadingView();
        getFaceUrl(getIntent());
    }

    private void getFaceUrl(Intent intent) {
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        startDate = intent.getLongExtra("startDate", 0L);
        endDate = intent.getLongExtra("endDate", 0L);
        boolean faceAuth = intent.getBooleanExtra("faceAuth", false);
        String url;
        AliPayCertParams entity = new AliPayCertParams();
        // If either name or idCard is null or empty, the request carries no identity and the
        // return URL has no query flag, so checkAuth takes its second branch with idCardFace
        // false.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/user-face-certify-url");
            entity.setReturnUrl(mCommonActivity.getPackageName() + ".accomponentitemauthfacealivalidate://method/authResult");
        } else {
            entity.setName(name);
            entity.setIdCard(idCard);

            url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/face-certify-url");
            // The flag chosen here comes back in the return URI and decides which certification
            // call checkAuth makes.
            if (faceAuth) {
                entity.setReturnUrl(mCommonActivity.getPackageName() + ".accomponentitemauthfacealivalidate://method/authResult?faceAuth=true");
            } else {
                entity.setReturnUrl(mCommonActivity.getPackageName() + ".accomponentitemauthfacealivalidate://method/authResult?idCardFace=true");
            }
        }
        AppHttpUtils.postJson(mCommonActivity, url, entity, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                if (AliZmUtils.hasApplication(mCommonContext)) {
                    AliPayCertDTO entity = GsonUtil.jsonToBean(o.toString(), AliPayCertDTO.class);
                    entity.setUrl(entity.getCertUrl());
                    String url = entity.getCertUrl();
                    certifyId = entity.getCertifyId();
                    AliAuthUtils.startAuthService(mCommonActivity, url, certifyId, null);
                } else {
                    // Without the app, only the install-tips handler's success finishes the
                    // activity, setting RESULT_OK with no "KEY_DATA" extra.
                    AliAuthUtils.showInstallTips(mCommonActivity, new AppHttpResultHandler() {
                        @Override
                        public void onSuccess(Object o, JsonObject jsonObject) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                // Runs in both branches, after the service start or after the install tips are
                // shown.
                hideLoadingView();
            }

            @Override
            public boolean onFail(JsonObject errorJson) {
                hideLoadingView();
                finish();
                return super.onFail(errorJson);
            }

            @Override
            public boolean onSysFail(JsonObject errorJson) {
                hideLoadingView();
                finish();
                return super.onSysFail(errorJson);
            }
        });
    }

    private void checkAuth(Intent intent) {
        Uri uri = intent.getData();
        // Expects the new intent to carry the return URI as its data; faceAuth=true selects the
        // certification that uses the stored name, ID number and dates.
        if ("true".equals(uri.getQueryParameter("faceAuth"))) {
            AliAuthUtils.aLiFaceCertify(this, name, idCard, startDate, endDate,
                    new AppHttpResultHandler() {

                        @Override
                        public void onSuccess(Object o, JsonObject jsonObject) {
                            super.onSuccess(o, jsonObject);
                            Intent intent = new Intent();
                            // The response object is serialized to a JSON string, so the caller
                            // reads "KEY_DATA" as text.
                            intent.putExtra("KEY_DATA", GsonUtil.getJsonStr(o));
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public boolean onFail(JsonObject errorJson) {
                            finish();
                            return super.onFail(errorJson);
                        }

                        @Override
                        public boolean onSysFail(JsonObject errorJson) {
                            finish();
                            return super.onSysFail(errorJson);
                        }
                    });
        } else {
            // idCardFace=true gives true and any other value or absence gives false, which
            // includes the no-identity route from getFaceUrl.
            AliAuthUtils.aLiValidateFaceCertify(this, "true".equals(uri.getQueryParameter("idCardFace")), new AppHttpResultHandler() {

                @Override
                public void onSuccess(Object o, JsonObject jsonObject) {
                    super.onSuccess(o, jsonObject);
                    Intent intent = new Intent();
                    intent.putExtra("KEY_DATA", GsonUtil.getJsonStr(o));
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public boolean onFail(JsonObject errorJson) {
                    finish();
                    return super.onFail(errorJson);
                }

                @Override
                public boolean onSysFail(JsonObject errorJson) {
                    finish();
                    return super.onSysFail(errorJson);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only new intents are checked; the launch intent is read once, by getFaceUrl in onCreate.
        checkAuth(intent);
    }
}
