/*
 * Wraps the user-authentication HTTP endpoints and sends a user to the right personal-auth screen.
 * openPersonalAuth(activity, type, clz) fetches the auth status and reads authStatus from the
 * response body. It passes that status to the status overload, using NONE's code when authStatus
 * is absent or empty. That overload opens clz for NONE, invokes the router's success page for
 * SUCCESS, or calls reAuth for FAIL. reAuth fetches the saved auth info for the type, then starts
 * the named class with that detail as JSON under KEY_DATA and finishes the caller. The remaining
 * methods post, put or get JSON at fixed paths built by CommonConfig.getUrl and hand the result to
 * the caller's handler.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.dto.UserAuthDetailDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;

public class PersonalAuthApi {
    public static final int CARD_TYPE_HK_PASS = 5;
    public static final int CARD_TYPE_PASS = 6;
    public static final int CARD_TYPE_HK_LIVE = 7;
    public static final int CARD_TYPE_TW_PASS = 8;
    public static final int CARD_TYPE_TW_LIVE = 9;

    /**
     * Sends params as a JSON POST to the hmt-card endpoint; the outcome is reported only through
     * handler.
     */
    public static void save(Context context, HMTCardParams params, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/hmt-card"), params, handler, "");
    }

    /**
     * Sends params as a JSON PUT to the idcard endpoint; the outcome is reported only through
     * handler.
     */
    public static void update(Context context, HMTCardParams params, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.putJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard"), params, handler, "");
    }

    public final static int TYPE_PERSONAL = 1;

    /**
     * Asynchronous: nothing opens until the status request succeeds, and since onFail is not
     * overridden here, a failed request opens no screen from this method.
     */
    public static void openPersonalAuth(final Activity activity, final int type, final Class clz) {
        AppHttpUtils.getJson(activity, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/1"), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // The payload's string form is reparsed as a JSON object, so o must be non-null
                // when onSuccess is called.
                JsonObject jsonO = GsonUtil.getJsonObject(o.toString());
                String status = null;
                // A missing or JSON-null authStatus leaves status null, which the check below maps
                // to AuthStatusType.NONE.
                if (jsonO.has("authStatus") && !jsonO.get("authStatus").isJsonNull()) {
                    status = jsonO.get("authStatus").getAsString();
                }
                if (StringUtil.isEmpty(status)) {
                    openPersonalAuth(activity, AuthStatusType.NONE.getCode(), type, clz);
                } else {
                    // Integer.valueOf throws NumberFormatException if authStatus is not a decimal
                    // integer; for example "2" gives 2.
                    int authstatus = Integer.valueOf(status);
                    openPersonalAuth(activity, authstatus, type, clz);
                }
            }
        });
    }

    /**
     * Only the NONE branch builds an intent here; SUCCESS and FAIL hand off to the router or
     * reAuth, and any other status code does nothing.
     */
    public static void openPersonalAuth(Activity activity, int status, final int type, final Class clz) {
        Intent intent = null;
        if (status == AuthStatusType.NONE.getCode()) {
            intent = new Intent(activity, clz);
        } else if (status == AuthStatusType.SUCCESS.getCode()) {
            // The router callback is empty, so the outcome of opening the success page is ignored.
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthCenter://method/startSuccessPersonal"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {

                }
            });
        } else if (status == AuthStatusType.FAIL.getCode()) {
            // reAuth takes the class name rather than the Class, because it starts the screen
            // through Intent.setClassName.
            reAuth(activity, type, clz.getName());
        }
        if (intent != null) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Request code 20 identifies this launch in the caller's onActivityResult.
            activity.startActivityForResult(intent, 20);
        }
    }

    /**
     * Opens the same router success page as the SUCCESS branch above, without fetching or checking
     * the status first.
     */
    public static void openPersonalAuthSuccess(Activity activity) {
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthCenter://method/startSuccessPersonal"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {

            }
        });
    }

    /**
     * The handler is a raw type, so the shape of the detail payload is left to the caller to
     * interpret.
     */
    public static void getUserAuthDetail(Context context, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/info"), handler);
    }

    /**
     * authType is appended as the last path segment; for example "5" yields .../htm-info/5.
     */
    public static void getUserAuthInfo(Context context, String authType, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/htm-info" + "/" + authType), handler);
    }


    /**
     * Loads the saved auth info for type, then replaces activity with the screen named className,
     * passing that info along.
     */
    public static void reAuth(final Activity activity, final int type, final String className) {
        AppHttpResultHandler handler = new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                UserAuthDetailDTO dto = null;
                // An absent or empty payload still starts the screen, only without the KEY_DATA
                // extra.
                if (o != null && !StringUtil.isEmpty(o.toString())) {
                    dto = GsonUtil.jsonToBean(o.toString(), UserAuthDetailDTO.class);
                }
                Intent intent = new Intent();
                intent.setClassName(activity, className);
                if (dto != null) {
                    // The DTO is serialized back to JSON, so the target screen reads it as a
                    // string extra under KEY_DATA.
                    intent.putExtra("KEY_DATA", GsonUtil.getJsonStr(dto));
                }
                activity.startActivity(intent);
                // finish() runs right after startActivity, so the calling activity is removed once
                // the new screen starts.
                activity.finish();
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }
        };
            // type becomes a string path segment; for example 7 becomes "7".
            getUserAuthInfo(activity, "" + type, handler);
    }

    private static CustomDialog.Builder getDialog(final Activity activity, final int type, final int title, final int message) {
        return null;
    }


    /**
     * authType is appended as the last path segment of the fail-reasons URL.
     */
    public static void getAuthFailReason(Context context, int authType, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/auth-fail_reasons/" + authType), handler);
    }
}
