/*
 * Runs Alipay face certification without user-entered identity data and reports to a router
 * callback only when the server confirms success. validateAuth posts a return URL built from the
 * package name. If the Alipay app is installed, the returned certificate URL and certify id are
 * passed to AliAuthUtils.startAuthService; otherwise a toast is shown and the activity finishes. A
 * new intent triggers onNewIntent, which asks the server through aLiValidateCertify whether that
 * certify id passed. onResume and onNewIntent share nextResumeFinish, so a return to this screen
 * without a new intent closes it.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.router.RouterCallback;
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
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

public class PersonalAuthAlwaysActivity extends CommonActivity {

    private String certifyId;
    private boolean nextResumeFinish = false;

    public static void startAction(Activity activity, RouterCallback<Object> callback) {
        // The callback is keyed by this class's canonical name, the key that onNewIntent and
        // onDestroy use.
        addRouterCallback(PersonalAuthAlwaysActivity.class.getCanonicalName(), callback);
        activity.startActivity(new Intent(activity, PersonalAuthAlwaysActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validateAuth();
    }

    /**
     * 验证/认证
     */
    public void validateAuth() {
        final Context mCommonContext = mCommonActivity.getApplicationContext();
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-url-ignore");
        AliPayCertParams entity = new AliPayCertParams();
        entity.setReturnUrl(mCommonActivity.getPackageName() + ".accomponentitemauthAlwaysFaceali://method/authResult");
        AppHttpUtils.postJson(mCommonActivity, url, entity, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // The certificate URL is parsed and the service started only when AliZmUtils
                // reports the application present.
                if (AliZmUtils.hasApplication(mCommonContext)) {
                    AliPayCertDTO entity = GsonUtil.jsonToBean(o.toString(), AliPayCertDTO.class);
                    entity.setUrl(entity.getCertUrl());
                    String url = entity.getCertUrl();
                    certifyId = entity.getCertifyId();
                    // Falls back to bizNo when the response has no certify id, so
                    // aLiValidateCertify later has an id to query.
                    if (TextUtils.isEmpty(certifyId)) {
                        certifyId = entity.getBizNo();
                    }
                    AliAuthUtils.startAuthService(mCommonActivity, url, certifyId, null);
                } else {
                    ToastUtils.show(mCommonContext, "请安装支付宝");
                    finish();
                }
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

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("asdfdsgsfasdgsdfasd", "onResume");
        // The first resume after onCreate only sets the flag. A later resume with the flag still
        // set finishes the activity. onNewIntent clears the flag, and Android calls it before
        // onResume, so a return that delivers a new intent keeps the screen open while the result
        // query runs.
        if (nextResumeFinish) {
            finish();
        }
        nextResumeFinish = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the flag here keeps the onResume that follows from finishing before the result
        // query answers.
        nextResumeFinish = false;
        aLiValidateCertify(mCommonActivity, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // Only a response whose string form is "true" reaches the callback, which receives
                // the raw response object. Any other answer just finishes, and the caller is not
                // notified.
                if ("true".equals(o.toString())) {
                    RouterCallback routerCallback = getRouterCallback(PersonalAuthAlwaysActivity.class.getCanonicalName());
                    if (routerCallback != null) {
                        routerCallback.callback(new RouterCallback.Result<>(1, null, o));
                    }
                }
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

    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        boolean queryResult = "true".equals(uri.getQueryParameter("queryResult"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback added by startAction, so a result arriving after destruction finds
        // none.
        removeRouterCallback(PersonalAuthAlwaysActivity.class.getCanonicalName());
    }


    /**
     * 是否已通过支付宝验证/认证
     */
    public void aLiValidateCertify(Context context, AppHttpResultHandler appHttpResultHandler) {
        // Without a certify id, for example when onNewIntent runs before validateAuth has
        // answered, the activity finishes and the handler is never called.
        if (StringUtil.isEmpty(certifyId)) {
            finish();
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-boolean");
        AliPayCertParams entity = new AliPayCertParams();
        entity.setCertifyId(certifyId);
        // The server's verdict is forwarded unchanged to the optional handler for each outcome.
        AppHttpUtils.postJson(context, url, entity, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(o, jsonObject);
                }
            }

            @Override
            public boolean onFail(JsonObject errorJson) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(errorJson);
                }
                return super.onFail(errorJson);
            }

            @Override
            public boolean onSysFail(JsonObject errorJson) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSysFail(errorJson);
                }
                return super.onSysFail(errorJson);
            }
        }, "");
    }
}
