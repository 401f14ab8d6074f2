/*
 * Implements the login component's router calls. Most paths end in openLoginPage, which registers
 * the caller's callback with CommonActivity under the LoginActivity class name and then starts
 * that screen. The screen answers the callback when it closes. login short-circuits when a session
 * already exists, and scanCodeLogin chains login with a POST that confirms the QR code. autoLogin
 * and loginOut call AppLoginAPI and answer right after that call returns.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.ToastUtils;

public class ImplementMethod implements IntentBridge {

    @Override
    public void login(Context context, RouterCallback<Boolean> callback) {
        // With a session already present, the method answers true at once and shows no screen.
        if (AppSessionUtils.getInstance().isLogin(context)) {
            callback.callback(new RouterCallback.Result<>(0, null, true));
        } else {
            openLoginPage(context, callback, null);
        }
    }

    @Override
    public void autoLogin(Context context, RouterCallback<Boolean> callback) {
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).autoLogin(context);
        // The answer is the session state read right after autoLogin returns.
        callback.callback(new RouterCallback.Result<>(0, null, AppSessionUtils.getInstance().isLogin(context)));
    }

    @Override
    public void loginOut(Context context, RouterCallback<Boolean> callback) {
        // logoOut gets null as its second argument. The callback reports true no matter what
        // logoOut did.
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).logoOut(context, null);
        callback.callback(new RouterCallback.Result<>(0, null, true));
    }

    @Override
    public void accordingUserTypeStartLoginPage(Context context, RouterCallback<Boolean> callback, String userLoginType) {
        // Unlike login, this method and startLoginPage open the page even when a session exists.
        // userLoginType travels as an intent extra.
        openLoginPage(context, callback, userLoginType);
    }

    @Override
    public void startLoginPage(Context context, RouterCallback<Boolean> callback) {
        openLoginPage(context, callback, null);
    }

    @Override
    public void startBindPhone(Context context, RouterCallback callback, int thirdLoginType, String thirdUnid, int requestCode) {
        // context must be an Activity because it is cast. The callback is not invoked here.
        BindPhoneActivity.startAction((Activity) context, thirdLoginType, thirdUnid, requestCode);
    }

    @Override
    public void scanCodeLogin(final Context context, final RouterCallback<Boolean> callback, final String qrCodeContent) {
        // Reusing login() means an existing session goes straight to the POST. Otherwise the login
        // page opens, and the confirmation waits for its answer.
        login(context, new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                // Anything but TRUE, including null data, ends with false and sends no request.
                if (!Boolean.TRUE.equals(result.getData())) {
                    callback.callback(new Result<>(0, null, false));
                    return;
                }
                JsonObject params = new JsonObject();
                // The scanned text is sent unchanged as qrCodeContent.
                params.addProperty("qrCodeContent", qrCodeContent);
                AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/scan-code-login"), params,
                        new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object data, JsonObject response) {
                                ToastUtils.show(context, "扫码登录成功");
                                callback.callback(new Result<>(0, null, true));
                            }

                            @Override
                            public boolean onFail(JsonObject response) {
                                callback.callback(new Result<>(0, null, false));
                                // The callback gets false before the default failure handling
                                // runs, and that handling's return value is passed back unchanged.
                                return super.onFail(response);
                            }
                        });
            }
        });
    }

    /** The login page answers the callback with whether the login succeeded when it closes. */
    private static void openLoginPage(Context context, RouterCallback<Boolean> callback, String userLoginType) {
        // The callback is registered before the activity starts, so it is already in place when
        // the page answers.
        CommonActivity.addRouterCallback(LoginActivity.class.getName(), callback);
        // userLoginType may be null, as it is for login and startLoginPage; the extra is then put
        // as null.
        Intent intent = new Intent(context, LoginActivity.class).putExtra("userLoginType", userLoginType);
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
