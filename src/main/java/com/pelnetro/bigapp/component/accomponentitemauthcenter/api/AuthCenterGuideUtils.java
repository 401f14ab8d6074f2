/*
 * Gates a service on a certification. It asks the server for one certification type's status, lets
 * a certified user through at once, and otherwise shows a dialog offering the auth centre.
 * showGuideDialog picks the type from the module id and reports through a router callback.
 * getUserAuthInfo is its personal shortcut, and getAuthStatus is the status request they share.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** Before a service that needs a certification: a certified user goes ahead, anyone else is offered the auth centre. */
public class AuthCenterGuideUtils {
    public static final String AUTH_ENTERPRISE = "ACComponentItemAuthEnterprise";
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_ENTERPRISE = 3;

    /** moduleId names the certification needed (enterprise, otherwise personal); the callback gets true when it is done. */
    public static void showGuideDialog(final Activity activity, String moduleId, final RouterCallback<Boolean> callback) {
        // Only the exact enterprise module id selects TYPE_ENTERPRISE (3). Any other id, null
        // included, falls back to TYPE_PERSONAL (1), because equals called on the constant does
        // not throw on null.
        final boolean enterprise = AUTH_ENTERPRISE.equals(moduleId);
        getAuthStatus(activity, enterprise ? TYPE_ENTERPRISE : TYPE_PERSONAL, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject all) {
                // A response without authStatus counts as NONE, so it gets the dialog rather than
                // a pass.
                int status = JsonObjectGetValueUtils.getInteger(data, "authStatus", AuthStatusType.NONE.getCode());
                if (status == AuthStatusType.SUCCESS.getCode()) {
                    callback.callback(new RouterCallback.Result<>(0, null, true));
                    return;
                }
                // Every path from here reports false. The message differs only for a failed
                // review, and choosing to certify opens the auth centre before reporting false, so
                // the caller never proceeds on this call.
                String name = enterprise ? "企业认证" : "个人实名认证";
                new CustomDialog.Builder(activity).setTitle("温馨提示")
                        .setMessage(status == AuthStatusType.FAIL.getCode() ? "您的" + name + "未通过，请重新认证" : "该服务需完成" + name + "后使用")
                        .setPositiveButton("去认证", (dialog, which) -> {
                            AuthCenterActivity.startAction(activity);
                            callback.callback(new RouterCallback.Result<>(0, null, false));
                        })
                        .setNegativeButton("取消", (dialog, which) -> callback.callback(new RouterCallback.Result<>(0, null, false)))
                        .create().show();
            }
        });
    }

    public static void getUserAuthInfo(Activity activity, RouterCallback<Boolean> callback) {
        showGuideDialog(activity, null, callback);
    }

    /** GET the status of one certification type ({authStatus}). */
    public static void getAuthStatus(Activity activity, int type, AppHttpResultHandler<JsonObject> handler) {
        // The type is appended to the path, so a personal check asks .../info/1 and an enterprise
        // check asks .../info/3.
        AppHttpUtils.getJson(activity, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/" + type), handler);
    }
}
