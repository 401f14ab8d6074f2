/*
 * Runs an Alipay-authorised third-party login through the router. startAction first posts to the
 * third-auth-info endpoint to get an auth info string. If the Alipay client is present, it calls
 * AuthTask.authV2 on a background thread and, when the status checks pass, hops back to the UI
 * thread to post the returned auth code to the third-login endpoint. thirdLogin then either starts
 * a session and closes the login activity through loginSuccess, or routes an unbound user to the
 * phone-binding page. The Context passed in must be an Activity, because it is cast for AuthTask,
 * runOnUiThread, finishing and routing.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto.AuthInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto.AuthResult;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.utils.AliZmUtil;
import com.pelnetro.common.ServiceConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.pelnetro.innochina.entity.dto.user.ThirdLoginResultDTO;
import com.pelnetro.innochina.entity.params.user.ThirdLoginParams;

import java.util.Map;

public class ImplementMethod implements IntentBridge {

    @Override
    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {
        // The raw component configuration string goes straight to the shared loader; this class
        // keeps no configuration fields of its own.
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    @Override
    public void startAction(final Context context, RouterCallback callback) {
        //支付宝授权
        ThirdLoginParams params = new ThirdLoginParams();
        // Login type 7 is sent here, again with the auth code in the second request, and in the
        // bind-phone URL, so all three places must agree.
        params.setThirdLoginType(7);
        // When nothing is saved under KEY_CLIENT_ID, the lookup defaults to an empty string, so
        // the request is still sent with an empty push client id.
        String clientId = (String) SharedPreferencesUtil.get(context,
                "KEY_CLIENT_ID", "");
        params.setPushClientId(clientId);
        // Only onSuccess is overridden, so every later step, including the Alipay call, starts
        // from a successful auth-info response whose data is parsed as AuthInfoDTO.
        AppHttpUtils.postJson(context, ServiceConfig.BASE + "/tongplatform/base/user-sso/v2/user/third-auth-info", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(final Object data, JsonObject jsonObject) {
                final Message msg = new Message();
                // Without a usable Alipay client the flow ends at the toast and no login request
                // is made.
                if (AliZmUtil.hasApplication(context)) {
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask((Activity) context);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(GsonUtil.jsonToBean(data.toString(), AuthInfoDTO.class).getAuthInfo(), true);
                            // The map returned by authV2 is wrapped here; its resultStatus and
                            // result code must both match before the auth code is used, and there
                            // is no else branch, so any other outcome ends the flow silently.
                            AuthResult authResult = new AuthResult(result, true);
                            String resultStatus = authResult.getResultStatus();

                            // 判断resultStatus 为“9000”且result_code
                            // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                // 用授权码进行三方登录
                                final ThirdLoginParams params = new ThirdLoginParams();
                                // A fresh params object carries only the auth code and login type;
                                // thirdLogin adds the push client id before posting.
                                params.setAuthCode(authResult.getAuthCode());
                                params.setThirdLoginType(7);
                                ((Activity)context).runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Posting back to the UI thread means the second request,
                                        // the activity finish and the routing all start from the
                                        // main thread rather than the auth thread.
                                        thirdLogin(context,params, "ALI");
                                    }
                                });

                            }
                        }
                    };

                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    // start returns at once; everything after authorisation continues inside
                    // authRunnable.
                    authThread.start();
                } else {
                    ToastUtils.show(context, "没有安装支付宝客户端或当前支付宝版本不支持");
                }
                ;
            }
        }, "");

    }

    /**
     * Posts the auth code to the third-login endpoint with the current push client id and branches
     * on isBindUser in the response. A bound user's session DTO is read from the nested dto
     * object, not from ThirdLoginResultDTO itself. An unbound user is sent to the bind-phone page
     * with the server's thirdUnid.
     */
    private void thirdLogin(final Context context, final ThirdLoginParams params,final String type){
        String clientId = (String) SharedPreferencesUtil.get(context,
                "KEY_CLIENT_ID", "");
        params.setPushClientId(clientId);
        AppHttpUtils.postJson(context, ServiceConfig.BASE + "/tongplatform/base/user-sso/v2/user/third-login", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                ThirdLoginResultDTO dto = GsonUtil.jsonToBean(data.toString(), ThirdLoginResultDTO.class);
                // The login type is saved before binding is known, so it is stored for both
                // branches.
                SharedPreferencesUtil.save(context, "third_login_type", type);
                if (dto.isBindUser()) {
                    MobileLoginResultDTO dto1 = GsonUtil.jsonToBean(JsonObjectGetValueUtils.getJsonObject(GsonUtil.getJsonObject(data.toString()), "dto"), MobileLoginResultDTO.class);
                    // The session must be initialised before loginSuccess finishes the activity
                    // and announces the status change.
                    AppSessionUtils.getInstance().initSession(context, dto1);
                    loginSuccess((Activity) context, dto1);
                }else {
                    //3.看下是否绑定用户，没有绑定去三方用户绑定的页面去绑定
                    String url = "ACComponentLogin://method/startBindPhone?thirdLoginType=7"
                            +"&thirdUnid="
                            + dto.getThirdUnid()
                            +"&requestCode=1300";
                    // The router callback body is empty, so this method does not observe the bind
                    // page's outcome; requestCode 1300 travels only inside the URL.
                    ACRouter.getACRouter().getmClient().invoke((Activity)context, new ACUri(url), new RouterCallback<Map<String, String>>() {

                        @Override
                        public void callback(Result<Map<String, String>> result) {

                        }
                    });
                }
            }
        }, "");

    }

    /**
     * Fires the home-refresh notice first, then sets RESULT_OK and finishes the given activity,
     * and finally publishes loginStatusChanged with "true" as both values.
     */
    public static void loginSuccess(Activity activity, LoginResultDTO dto) {
        SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeRefresh").notify(new RouterCallback.Result(0, "", ""));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result(0, "true", "true"));
    }


    @Override
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }

}
