/*
 * Starts face certification through the Alipay verification SDK for a name and ID number passed in
 * by the caller, then reports a "true" or "false" outcome to a router callback. startAction
 * registers the callback and puts a UserInfo in the "KEY_DATA" extra. onCreate reads it back and
 * posts it to the face-url endpoint. The returned certificate URL and certify id go to the SDK's
 * startService, and an SDK status of "9000" leads to a result query whose answer picks the notice.
 * Every path finishes the activity, and onDestroy removes the callback.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.AliPayCertParams;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.UserInfo;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;

import java.util.Map;

public class PersonalAuthAccordingUserInfoActivity extends CommonActivity {

    private String certifyId;
    private UserInfo userInfo;
    private boolean nextResumeFinish = false;

    /**
     * The callback is stored under this class's canonical name, the same key that noticeSuccess,
     * noticeFail and onDestroy use, so it must be added before the activity starts.
     */
    public static void startAction(Activity activity, String name, String idCard, RouterCallback<Object> callback) {
        addRouterCallback(PersonalAuthAccordingUserInfoActivity.class.getCanonicalName(), callback);
        Intent intent = new Intent(activity, PersonalAuthAccordingUserInfoActivity.class);
        UserInfo userInfo = new UserInfo();
        userInfo.setName(name);
        userInfo.setIdCard(idCard);
        intent.putExtra("KEY_DATA", userInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入name和idCard的方式验证支付宝
        initData();
        validateAuth();
    }

    private void initData() {
        // Must run before validateAuth, which posts this object as the request body; it is null if
        // the activity was started without the "KEY_DATA" extra that startAction sets.
        userInfo = (UserInfo) getIntent().getSerializableExtra("KEY_DATA");
    }

    public void validateAuth() {
        // The nested result query inside the SDK callback is made with this application context
        // rather than with the activity.
        final Context mCommonContext = mCommonActivity.getApplicationContext();
        String url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/zhima/face-url");
        AppHttpUtils.postJson(mCommonActivity, url, userInfo, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                Log.i("asdfdsgsfasdgsdfasd", "首次的回调" + jsonObject.toString());
                // The response payload is turned back into JSON text with toString and mapped onto
                // AliPayCertDTO; its certUrl is the address handed to the SDK.
                AliPayCertDTO entity = GsonUtil.jsonToBean(o.toString(), AliPayCertDTO.class);
                entity.setUrl(entity.getCertUrl());
                String url = entity.getCertUrl();
                certifyId = entity.getCertifyId();
                // If the response has no certify id, bizNo is used in its place, so the SDK call
                // and the later result query share one id.
                if (TextUtils.isEmpty(certifyId)) {
                    certifyId = entity.getBizNo();
                }
                JSONObject params = new JSONObject();
                params.put("url", url);
                params.put("certifyId", certifyId);
                params.put("bizCode", "FACE_SDK");
                ServiceFactory.build().startService(mCommonActivity,
                        params,
                        new ICallback() {
                            @Override
                            public void onResponse(Map<String, String> result) {
                                Log.i("asdfdsgsfasdgsdfasd", "支付宝的回调=" + GsonUtil.getJsonStr(result));
                                // Only a resultStatus of exactly "9000" counts as SDK success. A
                                // null map, a missing status or any other value, for example
                                // "6001", reports false and finishes.
                                if (result != null && !TextUtils.isEmpty(result.get("resultStatus")) && result.get("resultStatus").equals("9000")) {

                                    // The certifyId field is appended unencoded as a query
                                    // parameter and is read when this callback runs.
                                    AppHttpUtils.getJson(mCommonContext, CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/face-certify-ret?certifyId=" + certifyId), new AppHttpResultHandler<Object>() {

                                        @Override
                                        public boolean onFail(JsonObject errorJson) {
                                            Log.i("asdfdsgsfasdgsdfasd", "请求的认证onFail 结果=" + errorJson);
                                            noticeFail();
                                            finish();
                                            return super.onFail(errorJson);
                                        }

                                        @Override
                                        public boolean onSysFail(JsonObject errorJson) {
                                            Log.i("asdfdsgsfasdgsdfasd", "请求的认证onSysFail 结果=" + errorJson);
                                            noticeFail();
                                            finish();
                                            return super.onSysFail(errorJson);
                                        }

                                        @Override
                                        public void onSuccess(Object response, JsonObject object) {
                                            Log.i("asdfdsgsfasdgsdfasd", "请求的认证onSuccess 结果=" + response);
                                            // Success requires the response's string form to be
                                            // exactly "true"; a Boolean false, "false" or any
                                            // other text reports failure.
                                            if ("true".equals(response.toString())) {
                                                noticeSuccess();
                                            } else {
                                                noticeFail();
                                            }
                                            finish();
                                        }
                                    });

                                } else {
                                    Log.i("asdfdsgsfasdgsdfasd", "失败了");
                                    noticeFail();
                                    finish();
                                }
                            }
                        }
                );
            }

            // Failures of the first request only finish the activity; neither noticeSuccess nor
            // noticeFail runs, so the caller's callback receives nothing.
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

    /**
     * Both notices send result code 1 and differ only in the third argument, "true" here and
     * "false" in noticeFail. The lookup is null once onDestroy has removed the callback, and the
     * notice is then skipped.
     */
    private void noticeSuccess() {
        RouterCallback routerCallback = getRouterCallback(PersonalAuthAccordingUserInfoActivity.class.getCanonicalName());
        if (routerCallback != null) {
            routerCallback.callback(new RouterCallback.Result<>(1, null, "true"));
        }
    }

    private void noticeFail() {
        RouterCallback routerCallback = getRouterCallback(PersonalAuthAccordingUserInfoActivity.class.getCanonicalName());
        if (routerCallback != null) {
            routerCallback.callback(new RouterCallback.Result<>(1, null, "false"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nextResumeFinish = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nextResumeFinish = false;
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
        // Clears the callback registered by startAction, so notices raised after destruction find
        // nothing to call.
        removeRouterCallback(PersonalAuthAccordingUserInfoActivity.class.getCanonicalName());
    }


    /**
     * 是否已通过支付宝验证/认证
     */
    public void aLiValidateCertify(Context context, AppHttpResultHandler appHttpResultHandler) {
        // Without a certify id, which exists only after validateAuth's first response, the
        // activity finishes and the handler is never called.
        if (StringUtil.isEmpty(certifyId)) {
            finish();
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-boolean");
        AliPayCertParams params = new AliPayCertParams();
        params.setCertifyId(certifyId);
        // Each outcome is forwarded to the caller's handler when one is given, after this
        // wrapper's own base handling.
        AppHttpUtils.postJson(context, url, params, new AppHttpResultHandler<Object>() {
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
