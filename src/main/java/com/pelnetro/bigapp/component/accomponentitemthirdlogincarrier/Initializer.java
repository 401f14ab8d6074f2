/*
 * Wires the carrier login component into the app at startup. onCreate registers the IntentBridge
 * service stub with the router under this initializer's id and subscribes to application init
 * events. When the third-party config array arrives, each entry of type yjyz supplies an app key
 * and secret, which are stored in Const. If both are non-empty, the YJYZ SDK is initialised, and
 * two seconds later a pre-login token request on the main thread sets Const's pre-login flag on
 * completion.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.StringUtil;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.callback.resultcallback.CompleteCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(final Application application) {

        //注册ui通信接口，锁定实现模块<必须声明, 否则找不到实现>
        /*************必须的声明*********************************/
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                // The module id is derived from Initializer.class, tying the registered stub to
                // this component.
                return getId(Initializer.class);
            }
        });

        //配置应用初始化监听
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {

            @Override
            public void onBaseInit(JSONObject config) {

            }

            @Override
            public void onThirdInit(JSONArray thirds) {
                //初始化第三方SDK
                initThirdConfig(application, thirds);
            }
        });
    }


    /*初始化第三方SDK

            @param application
     * @param thirds
     */
    private static void initThirdConfig(Application application, JSONArray thirds) {
        // A null array means there is no third-party config, so nothing is initialised and the
        // pre-login flag stays false.
        if (thirds == null

        ) {
            return;
        }
        int length = thirds.length();
        for (int i = 0;
             i < length; i++) {
            // Each entry is parsed on its own, so a malformed entry is printed and skipped while
            // later entries still run.
            try {
                initThirdConfig(application, thirds.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /*初始化第三方SDK

            @param application
     * @param third*/
    private static void initThirdConfig(Application application, JSONObject third) {
        // A missing type defaults to an empty string and falls to the default branch; only yjyz
        // entries are acted on.
        String type = StaticApplication.getString(third, "type", "");
        switch (type) {
            //三方登陆-运营商
            case "yjyz":
                initCarrier(application, third);
                break;

            default:
                break;
        }
    }

    /*初始化运营商一键登录

            @param application
     * @param third*/
    private static void initCarrier(Application application, JSONObject third) {
        String appKey = StaticApplication.getString(third, "appKey", "");
        if (StringUtil.isEmpty(appKey)) {
            appKey = StaticApplication.getString(third, "appKey", "");
        }
        // The key and secret are stored in Const even when empty, before the emptiness check
        // below.
        Const.setAppKey(appKey);

        String appSecret = StaticApplication.getString(third, "appSecret", "");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = StaticApplication.getString(third, "appSecret", "");
        }
        Const.setAppSecret(appSecret);

        // If either value is empty, the SDK is neither initialised nor pre-logged in, so
        // isPreLoginSuccess keeps its initial false.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            return;
        }

        // The policy grant is submitted as accepted before init, and init reads the values just
        // stored in Const.
        YJYZ.submitPolicyGrantResult(true);
        YJYZ.init(application, Const.getAppKey(), Const.getAppSecret());


        // Pre-login runs 2000 ms after init and is posted to the main looper, whatever thread this
        // callback arrives on.
        long timer = 2000;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preLogin();
            }
        }, timer);

    }


    /**
     * Requests a token with a 5000 ms timeout, debug on and all three disableOperator flags false.
     * Only completion is handled, so after a timeout or error the pre-login flag keeps its
     * previous value.
     */
    public static void preLogin() {
        YJYZ.preLogin()
                .defaultImpl()
                .setDebug(true)
                .setTimeOut(5000)
                .disableOperator(false, false, false)
                .getToken(callback -> {
                    callback.onComplete(new CompleteCallback() {
                        @Override
                        public void handle(Object t) {
                            Const.setIsPreLoginSuccess(true);
                        }
                    });
                });

    }


}
