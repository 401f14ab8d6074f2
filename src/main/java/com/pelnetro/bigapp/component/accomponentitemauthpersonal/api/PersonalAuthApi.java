/*
 * Wraps the server calls and screen navigation for personal identity verification. The
 * single-argument openPersonalAuth asks the server for the status of auth type 1, reads its
 * authStatus field, and passes the code to the three-argument overload. That overload sends each
 * code to a different path: no status opens the photo upload screen, success calls a router
 * method, and failure calls reAuth. reAuth fetches the stored auth detail and reopens the upload
 * screen with it. save and update send the same params to the same path, one by POST and one by
 * PUT.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;
import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

/**
 * description: 个人实名认证逻辑
 */
public class PersonalAuthApi {

    /**
     * Appended to the status URL path, so the status request ends in /info/1.
     */
    public static final int TYPE_PERSONAL = 1;
    /**
     * 保存认证信息
     */
    public static void save(Context context, UserAuthenticationParams authenticatParams, AppHttpResultHandler<Object> handler) {
        // Same path as update; the server tells the two apart only by POST versus PUT.
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard/yidun"), authenticatParams,
                handler, "");
    }


    /**
     * 更新认证信息
     */
    public static void update(Context context, UserAuthenticationParams authenticatParams, AppHttpResultHandler<Object> handler) {
        // PUT to the save path with the same params type, so the handler sees the same result
        // shape as save.
        AppHttpUtils.putJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard/yidun"), authenticatParams,
                handler, "");
    }

    /**
     * 打开实名认证
     */
    public static void openPersonalAuth(Activity activity) {
        // Same as the two-argument call with onlyShowAuth set to false.
        openPersonalAuth(activity, false);
    }

    public static void openPersonalAuth(Activity activity, boolean onlyShowAuth) {
        // Asynchronous: navigation happens only inside onSuccess, and a failed request is left to
        // the handler's default failure handling.
        AppHttpUtils.getJson(activity, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/" + TYPE_PERSONAL), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                super.onSuccess(data, response);
                // The payload's string form is parsed again as a JSON object before any field is
                // read.
                JsonObject json = GsonUtil.getJsonObject(data.toString());
                // A missing or JSON-null authStatus becomes null, which the next check treats the
                // same as an empty value.
                String authStatusStr = json.has("authStatus") && !json.get("authStatus").isJsonNull() ? json.get("authStatus").getAsString() : null;
                if (StringUtil.isEmpty(authStatusStr)) {
                    // No status counts as never verified, so the NONE code is passed on.
                    PersonalAuthApi.openPersonalAuth(activity, AuthStatusType.NONE.getCode(), onlyShowAuth);
                } else {
                    // For example, "2" becomes 2; text that is not a number makes Integer.valueOf
                    // throw NumberFormatException.
                    int authStatus = Integer.valueOf(authStatusStr);
                    PersonalAuthApi.openPersonalAuth(activity, authStatus, onlyShowAuth);
                }
            }
        });
    }


    /**
     * Same as the three-argument call with onlyShowAuth set to false.
     */
    public static void openPersonalAuth(final Activity activity, final int authStatus) {
        openPersonalAuth(activity, authStatus, false);
    }

    /**
     * 按认证状态打开实名认证
     */
    public static void openPersonalAuth(final Activity activity, final int authStatus, boolean onlyShowAuth) {
        // Stays null for the SUCCESS and FAIL codes and for any unknown code, so only NONE reaches
        // the launch below; an unknown code does nothing at all.
        Intent intent = null;
        if (authStatus == AuthStatusType.NONE.getCode()) {
                intent = new Intent(activity, FaceCertificationUploadPhotoActivity.class);
        } else if (authStatus == AuthStatusType.SUCCESS.getCode()) {
            // 跳转到个人实名认证状态
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthCenter://method/startSuccessPersonal"),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {

                    }
                });
        } else if (authStatus == AuthStatusType.FAIL.getCode()) {
            // FAIL does not open a screen here; reAuth opens one later, if and when its detail
            // request succeeds.
            reAuth(activity);
        }

        if (intent != null) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The result comes back to the caller's onActivityResult with request code 20.
            activity.startActivityForResult(intent, 20);
        }
    }




    /**
     * 获取用户认证信息
     */
    public static void getUserAuthDetail(Context context, AppHttpResultHandler resultHandler) {
        // Sends the caller's handler straight through; no parsing happens here.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/info"), resultHandler);

    }

    /**
     * 带上已有认证信息重新认证
     */
    public static void reAuth(final Activity activity) {
        // Opens the upload screen only if the detail request succeeds, its data is non-empty, and
        // it parses into UserAuthDetailDTO; otherwise it returns without doing anything.
        getUserAuthDetail(activity, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                super.onSuccess(data, response);
                if (data == null || StringUtil.isEmpty(data.toString())) return;
                UserAuthDetailDTO userAuthDetailDTO = GsonUtil.jsonToBean(data.toString(), UserAuthDetailDTO.class);
                if (userAuthDetailDTO == null) return;
                Intent intent = new Intent(activity, FaceCertificationUploadPhotoActivity.class);
                // The upload screen receives the existing detail under the "KEY_DATA" extra, so
                // the earlier values are available there.
                intent.putExtra("KEY_DATA", userAuthDetailDTO);
                activity.startActivity(intent);
                // The caller is finished after the new screen starts, so Back from the upload
                // screen skips it.
                activity.finish();
            }

            @Override
            public boolean onFail(JsonObject response) {
                // Failure handling is left entirely to the base handler.
                return super.onFail(response);

            }
        });
    }

    private static CustomDialog.Builder getDialog(Activity activity, int messageId, int neUtilId,
                                                  int posUtilId) {

        return null;
    }
}
