/*
 * Singleton that builds login, auto-login and logout requests against a service base URL and turns
 * the responses into an app session. Each login method fills a params object or JSON object and
 * posts it. On success it hands the JSON to loginOnSucess, which either parks the result and opens
 * device selection, or commits the session, broadcasts a login status change and finishes the
 * calling activity. The base URL is a static field set by getInstance(String), so that overload
 * must run before any request method; the no-argument getInstance keeps the last URL set. Logout
 * clears web cookies and storage, notifications and the session, then broadcasts the logged-out
 * status.
 */
package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.activity.NewDeviceSelectActivity;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.params.AccountLoginParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.LoginExParams;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.entity.params.user.LoginParams;
import com.pelnetro.innochina.entity.type.user.LoginType;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebStorage;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用户登录基础能力
 */

public class AppLoginAPI {

    /**
     * Every request method reads this field. Each getInstance(String) call overwrites it, so all
     * holders of the instance use the last URL given.
     */
    private static String mServiceUrl;

    /**
     * Created eagerly when the class loads. Both getInstance overloads return this same object.
     */
    private static AppLoginAPI instance = new AppLoginAPI();

    public static synchronized AppLoginAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    public static synchronized AppLoginAPI getInstance() {
        return instance;
    }

    private AppLoginAPI() {
        super();
    }

    public void loginByPassWordAccount(final Context context, String account, String
            passWord, String key, final AppResultHandler resultHandler, String... tags) {
        // Only the first optional tag is passed on to AppHttpUtils; no tags means a null tag. The
        // other request methods follow the same rule.
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        AccountLoginParams accountLoginParams = new AccountLoginParams();
        // The password is transformed by SystemUtils.getPwdSecret. The account is sent as given,
        // unlike loginByPassWord, which RSA-encrypts the phone.
        accountLoginParams.setPwd(SystemUtils.getPwdSecret(passWord));
        accountLoginParams.setLoginType(LoginType.PWD.getCode());
        accountLoginParams.setAccount(account);
        // key names the preference that holds the push client id. A missing entry sends "".
        accountLoginParams.setPushClientId((String) SharedPreferencesUtil.get(context,key, ""));
        String url = mServiceUrl + "/tongplatform/base/user-sso/v2/user/pwd-login";
        AppHttpUtils.postJson(context, url, accountLoginParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject msg) {
                // The cast requires the context to be an Activity, because loginOnSucess starts
                // screens from it and may finish it.
                loginOnSucess((Activity) context, data,resultHandler);
            }

            @Override
            public boolean onFail(JsonObject response) {
                // The caller's handler is asked first. If it returns true, the failure counts as
                // handled and the default handling is skipped.
                if (resultHandler != null) {
                    if (resultHandler.onFail(response)) {
                        return true;
                    }
                }
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                // For system failures the handler is notified but its return value is ignored, so
                // the default handling always runs.
                if (resultHandler != null) {
                    resultHandler.onFail(response);
                }
                return super.onSysFail(response);
            }
        }, tag);
    }


    /**
     * Same flow as loginByPassWordAccount, but against the v1 endpoint. It also sends identityType
     * plus the vertifyUnid and vertifyCode pair, and the phone is RSA-encrypted with rsaEncode.
     */
    public void loginByPassWord(final Context context, String phone, String
            password, String identityType, String clientIdKey, String vertifyUnid,
                                String vertifyCode, final AppResultHandler resultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        LoginExParams loginExParams = new LoginExParams();
        loginExParams.setIdentityType(identityType);
        loginExParams.setPhone(rsaEncode(phone));
        loginExParams.setPwd(SystemUtils.getPwdSecret(password));
        loginExParams.setLoginType(LoginType.PWD.getCode());
        loginExParams.setPushClientId((String) SharedPreferencesUtil.get(context,
                clientIdKey, ""));
        loginExParams.setVertifyCode(vertifyCode);
        loginExParams.setVertifyUnid(vertifyUnid);
        String url = mServiceUrl + "/tongplatform/base/user-sso/v1/user/pwd-login";
        AppHttpUtils.postJson(context, url, loginExParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject msg) {
                loginOnSucess((Activity) context, data,resultHandler);
            }

            @Override
            public boolean onFail(JsonObject response) {
                if (resultHandler != null) {
                    if (resultHandler.onFail(response)) {
                        return true;
                    }
                }
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                if (resultHandler != null) {
                    resultHandler.onFail(response);
                }
                return super.onSysFail(response);
            }
        }, tag);
    }

    // RSA公钥加密
    public static String rsaEncode(String cleartext_str) {
        //得到一个公钥字符串
        String publicKey_str ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCIuZkBds8v51jmvak+eh9xijyqqZgA3AErnPL/hYNtSvoAyTvLpaY4RCMxQHx1ndHIMDD//p/C6kQJ/RQ83vew/Yh3/fBqfWE+EWtrL6Hl3Rt8mEgtGLXqy7pamm8OH2GTfThC1NDdzfwuU8DMJEKO+jp6NNvSJ+AhQxgTzCuM9wIDAQAB";

        RSAPublicKey publicKey;
        // Stays empty if any step throws, so a failure returns "" instead of raising an exception.
        String secret_str = "";
        //声明一个公匙实例
        try {
            byte[] publicKey_byte;
            //把得到的公钥字符串转换成二进制再进行封装，也可直接使用二进制进行封装
            publicKey_byte = Base64.decode(publicKey_str,Base64.DEFAULT);
            //生成一个公钥实例，实例封装得到的公匙
            publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey_byte));
            //生成密码机，
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            //初始化密码机，设置密码机mode,暨加密还是解密，设置密码机里密匙，key
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            //使用密码机对二进制进行加密
            byte[] secret_byte = cipher.doFinal(cleartext_str.getBytes("UTF-8"));
            //得到二进制经过加密得到的字符串
            secret_str = Base64.encodeToString(secret_byte,Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return secret_str;
    }

    /**
     * SMS login. The phone is sent unencrypted, the code goes in vertifyCode, and the login type
     * is LoginType.SMS. Response handling matches the password methods.
     */
    public void loginByVerifyCode(final Context context, String phone,
                                  String code, String identityType, String key,
                                  final AppResultHandler resultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        LoginExParams loginExParams = new LoginExParams();
        loginExParams.setIdentityType(identityType);
        loginExParams.setPhone(phone);
        loginExParams.setVertifyCode(code);
        loginExParams.setLoginType(LoginType.SMS.getCode());
        loginExParams.setPushClientId((String) SharedPreferencesUtil.get(context,key, ""));
        String url = mServiceUrl + "/tongplatform/base/user-sso/v1/user/phone-vertify-code-login";
        AppHttpUtils.postJson(context, url, loginExParams,new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject msg) {
                loginOnSucess((Activity)context, data,resultHandler);
            }

            @Override
            public boolean onFail(JsonObject response) {
                if (resultHandler != null) {
                    if (resultHandler.onFail(response)) {
                        return true;
                    }
                }
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                if (resultHandler != null) {
                    resultHandler.onFail(response);
                }
                return super.onSysFail(response);
            }
        }, tag);
    }

    /**
     * 自动登录
     *
     * @param context
     */
    public void autoLogin(final Context context) {
        // Only refreshes an existing session. With nobody logged in, no request is sent.
        if (!AppSessionUtils.getInstance().isLogin(context)) {
            return;
        }

        LoginParams loginParams = new LoginParams();
        loginParams.setPushClientId((String) SharedPreferencesUtil.get(context,"KEY_CLIENT_ID",
                ""));

        // No tag and no failure overrides are given, so failures get only the default handling and
        // the stored session stays as it is.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/auto-login", loginParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject msg) {
                if (data == null) {
                    AppSessionUtils.getInstance().invalidate(context);
                } else {
                    // data is typed as Object here, so it is serialized with toString and parsed
                    // again into the DTO.
                    MobileLoginResultDTO resultDTO = GsonUtil.jsonToBean(data.toString(), MobileLoginResultDTO.class);
                    LoginConfig loginConfig = new LoginConfig();
                    // When device binding is required and the server reports the device unbound
                    // (0), the session is dropped. Otherwise the session is rebuilt with the
                    // binding flag forced to 1; for example, flag 0 with binding not required
                    // still ends up as 1.
                    if (loginConfig.isNeedNewDevice() && resultDTO.getUserBandDevice() == 0) {
                        AppSessionUtils.getInstance().invalidate(context);
                    } else {
                        resultDTO.setUserBandDevice(1);
                        AppSessionUtils.getInstance().initSession(context, resultDTO);
                    }
                }
            }
        });
    }

    /**
     * 注销统一调用
     */
    public void logoOut(final Context context, AppResultHandler resultHandler, String... tags) {
        // When nobody is logged in, nothing happens and resultHandler is not called.
        if (AppSessionUtils.getInstance().isLogin(context)) {
            String tag = tags != null && tags.length > 0 ? tags[0] : null;
            // 调用登出
            BaseParams baseParams = new BaseParams();
            // The logout request is not awaited. Local cleanup and the handler's success call run
            // immediately, whatever the server answers.
            AppHttpUtils.postJson(context,
                    mServiceUrl + "/tongplatform/base/user-sso/v1/user/logout", baseParams, new AppHttpResultHandler<Object>() {
                        @Override
                        public void onSuccess(Object data, JsonObject msg) {
                        }

                        @Override
                        public boolean onFail(JsonObject response) {
                            return super.onFail(response);
                        }

                        @Override
                        public boolean onSysFail(JsonObject response) {
                            return super.onSysFail(response);
                        }
                    }, tag);

            onLogoutSuccess(context);

            if (resultHandler != null) {
                resultHandler.onSuccess(null);
            }
        }
    }

    /**
     * 登出成功，做登出操作
     */
    private void onLogoutSuccess(final Context context) {
        // Sends the clear-cookie action as an explicit broadcast to the CookieReceiver component
        // in this package.
        Intent intent = new Intent();
        intent.setAction("com.pelnetro.bigapp.webview.clearCookie");
        ComponentName componentName = new ComponentName(context.getPackageName(),
                "com.pelnetro.common.html.CookieReceiver");
        intent.setComponent(componentName);
        context.sendBroadcast(intent);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The callback-based removals run only on API 21 and above. The synchronous removals below
        // run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(final Boolean value) {
                }
            });

            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(final Boolean value) {

                }
            });
        }
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();
        com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
        WebStorage.getInstance().deleteAllData();
        // Cancels every notification this app has posted.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // The session is invalidated after web state is cleared and before the logout route and
        // the status broadcast, so listeners already see a logged-out session.
        AppSessionUtils.getInstance().invalidate(context);
        // Asks the ACComponentItemQTTC component to run its logout method. The result is ignored.
        ACUri mLogoutUri = new ACUri( "ACComponentItemQTTC://method/logout" );
        ACRouter.getACRouter().getmClient().invoke(context, mLogoutUri, new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });

        //通知全局注销
        notifyLoginStatus(false);
    }


    /**
     * Chooses between device selection and a finished login. If binding is required and the DTO's
     * flag is 0, the unbound result is stored as the session and kept for getLoginResultTemp, and
     * NewDeviceSelectActivity opens over the caller; the handler is not called and no status is
     * broadcast. Otherwise the session is committed, the handler receives the raw data, and the
     * activity finishes with RESULT_OK.
     */
    public void loginOnSucess(final Activity activity, final JsonObject data, AppResultHandler resultHandler) {
        MobileLoginResultDTO resultDTO = GsonUtil.jsonToBean(data, MobileLoginResultDTO.class);
        LoginConfig loginConfig = new LoginConfig();
        if (loginConfig.isNeedNewDevice() && resultDTO.getUserBandDevice() == 0) {
            AppSessionUtils.getInstance().initSession(activity, resultDTO);
            loginResultTemp = resultDTO;
            Intent intent = new Intent(activity, NewDeviceSelectActivity.class);
            activity.startActivity(intent);
        } else {
            loginOnSucessCallback(activity, resultDTO);
            if (resultHandler != null) {
                resultHandler.onSuccess(data);
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Forces the binding flag to 1 before storing, so a session committed here always counts as
     * bound. It then publishes the logged-in status.
     */
    public void loginOnSucessCallback(Activity activity,MobileLoginResultDTO resultDTO) {
        resultDTO.setUserBandDevice(1);
        AppSessionUtils.getInstance().initSession(activity, resultDTO);
        // 通知登录状态变化
        notifyLoginStatus(true);
    }

    /**
     * Publishes to the ACComponentLogin/loginStatusChanged subject with code 0 and the flag as the
     * string "true" or "false" in both text fields.
     */
    private void notifyLoginStatus(boolean isLogin) {
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged")
                .notify(new RouterCallback.Result(0, isLogin + "", isLogin+""));
    }

    /**
     * Holds the last result parked for device selection. This class never clears it, so it keeps
     * that value through later logins.
     */
    private MobileLoginResultDTO loginResultTemp;
    public MobileLoginResultDTO getLoginResultTemp() {
        return loginResultTemp;
    }

    /**
     * 通过用户信息登录
     * @param context
     * @param userInfo
     * @param clientIdKey
     * @param resultHandler
     * @param tags
     */
    public void hnyxLogin(final Context context, String userInfo, String clientIdKey, final AppResultHandler resultHandler, String... tags) {
        // userInfo must be a JSON object string, and the stored push client id is added to it as
        // pushClientId. A parse failure is only printed, and the post still goes out with
        // jsonObject as it stood, which is null if parsing threw.
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        JsonObject jsonObject = null;
        try {
            jsonObject = GsonUtil.getJsonObject(userInfo);
            jsonObject.addProperty("pushClientId",(String) SharedPreferencesUtil.get(context,clientIdKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = mServiceUrl + "/tongplatform/base/user-sso/v1/ysb-user/login-by-user-info";
        AppHttpUtils.postJson(context, url, jsonObject, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject msg) {
                // Response handling matches the other login methods.
                loginOnSucess((Activity) context, data, resultHandler);
            }

            @Override
            public boolean onFail(JsonObject response) {
                if (resultHandler != null) {
                    if (resultHandler.onFail(response)) {
                        return true;
                    }
                }
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                if (resultHandler != null) {
                    resultHandler.onFail(response);
                }
                return super.onSysFail(response);
            }
        }, tag);
    }

}
