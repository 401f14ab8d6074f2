/*
 * Runs a face liveness check and reports the outcome to whoever launched it. onCreate reads the
 * sync flag and the optional card number and name from the intent, asks for camera permission,
 * then opens MainActivity with a router callback. That callback supplies a success flag and a
 * token. With a token, requestFace posts to one of two endpoints, shows a toast for the parsed
 * result, stores it in isAuthSuccess and finishes. onDestroy passes isAuthSuccess to the callback
 * that startAction registered under this class's canonical name, so the caller gets a result
 * however the screen closes.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.WangyiFaceDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.WangyiFaceParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UUIDGenerator;

public class WangyiFaceExcessActivity extends CommonActivity {
    /**
     * These intent extra keys are written by startAction and read by onCreate. If one side is
     * renamed without the other, onCreate silently gets its defaults (false or null).
     */
    private static final String IS_SYNC_AUTH_TAG = "IS_SYNC_AUTH_TAG";
    private static final String CARD_NO_TAG = "CARD_NO_TAG";
    private static final String NAME_TAG = "NAME_TAG";
    private boolean isSyncAuth = false;
    private String cardNo;
    private String name;
    /**
     * This stays false unless a parsed server response reports success. Permission denial, a
     * failed MainActivity step and HTTP failures therefore all reach the router callback as
     * failure.
     */
    private boolean isAuthSuccess = false;

    /**
     * The callback is stored under the canonical class name so onDestroy can find it again. A null
     * callback means nobody is told the result.
     */
    public static void startAction(Context context, boolean isSyncAuth, RouterCallback<Object> callback) {
        if (callback != null) {
            addRouterCallback(WangyiFaceExcessActivity.class.getCanonicalName(), callback);
        }
        Intent intent = new Intent(context, WangyiFaceExcessActivity.class);
        intent.putExtra(IS_SYNC_AUTH_TAG, isSyncAuth);
        context.startActivity(intent);
    }

    /**
     * This overload also passes the card number and name; any non-empty cardNo makes requestFace
     * use the third-party endpoint.
     */
    public static void startAction(Context context, boolean isSyncAuth, RouterCallback<Object> callback, String cardNo, String name) {
        if (callback != null) {
            addRouterCallback(WangyiFaceExcessActivity.class.getCanonicalName(), callback);
        }
        Intent intent = new Intent(context, WangyiFaceExcessActivity.class);
        intent.putExtra(IS_SYNC_AUTH_TAG, isSyncAuth);
        intent.putExtra(CARD_NO_TAG, cardNo);
        intent.putExtra(NAME_TAG, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isSyncAuth = intent.getBooleanExtra(IS_SYNC_AUTH_TAG, false);
        cardNo = intent.getStringExtra(CARD_NO_TAG);
        name = intent.getStringExtra(NAME_TAG);
        startAction();
    }

    private void startAction() {
        // If the user denies permission, onCancel finishes the screen with isAuthSuccess still
        // false.
        PermissionUtils.requestPermission(this, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                Intent mainIntent = new Intent(mCommonActivity, MainActivity.class);
                // The callback is registered before startActivity so MainActivity can look it up.
                // Data true means go ahead, and the message is used as the token; false shows a
                // failure toast and closes.
                MainActivity.addRouterCallback(MainActivity.class.getCanonicalName(), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if(result.getData()) {
                            requestFace(result.getMsg());
                        } else {
                            ToastUtils.show(mCommonActivity, "认证失败");
                            finish();
                        }
                    }
                });
                mCommonActivity.startActivity(mainIntent);
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                finish();
            }
        });
    }

    private void requestFace(String token) {
        showLoadingView();
        WangyiFaceParams params = new WangyiFaceParams();
        // Each request gets a fresh UUID as its data id.
        params.setDataId(new UUIDGenerator().generate());
        params.setToken(token);
        params.setSync(isSyncAuth);
        String baseUrl = CommonConfig.getServiceUrl();
        String url;
        // If cardNo is null or "", the plain livePersonCheck URL is used without card fields. If
        // it is, for example, "123", the third-party URL is used and carries cardNo and name.
        if(!TextUtils.isEmpty(cardNo)) {
            url = baseUrl + "/tongplatform/base/user-authentication/v1/yidun/third/livePersonCheck";
            params.setCardNo(cardNo);
            params.setName(name);
        } else {
            url = baseUrl + "/tongplatform/base/user-authentication/v1/yidun/livePersonCheck";
        }
        AppHttpUtils.postJson(mCommonActivity, url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject allResult) {
                // In sync mode the result is handled after 1000 ms, otherwise it is posted with 0
                // delay; both run through the activity's handler.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The response's "content" field is itself a JSON string, and it is parsed
                        // a second time into WangyiFaceDTO.
                        WangyiFaceDTO dto = GsonUtil.jsonToBean(allResult.get("content").getAsString(), WangyiFaceDTO.class);
                        if(dto.isSuccess()) {
                            ToastUtils.show(mCommonActivity, "人脸认证成功");
                        } else {
                            ToastUtils.show(mCommonActivity, "人脸认证失败");
                        }
                        WangyiFaceExcessActivity.this.isAuthSuccess = dto.isSuccess();
                        hideLoadingView();
                        finish();
                    }
                }, isSyncAuth ? 1000 : 0);
            }

            // On either failure the screen just finishes, and the return value of the default
            // handling is passed back.
            @Override
            public boolean onSysFail(JsonObject allResult) {
                finish();
                return super.onSysFail(allResult);
            }

            @Override
            public boolean onFail(JsonObject allResult) {
                finish();
                return super.onFail(allResult);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed before it is invoked, so each registration fires once. Success
        // sends code 1 and "true"; anything else sends 0 and "false".
        RouterCallback<Object> routerCallback = (RouterCallback<Object>) getRouterCallback(WangyiFaceExcessActivity.class.getCanonicalName());
        if(routerCallback != null) {
            removeRouterCallback(WangyiFaceExcessActivity.class.getCanonicalName());
            routerCallback.callback(new RouterCallback.Result<>(isAuthSuccess ? 1 : 0, null, String.valueOf(isAuthSuccess)));
        }
    }
}
