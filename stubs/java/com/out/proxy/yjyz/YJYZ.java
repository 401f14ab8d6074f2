// Stand-in for the carrier one-click login SDK (not served by any registry): no carrier is reachable, so pre-login fails as unavailable and login is cancelled, unless a test sets another outcome with setPreLoginOutcome / setLoginOutcome (a YJYZResult completes, a YJYZException fails, OTHER_LOGIN picks another way) and setSupportLogin.
package com.out.proxy.yjyz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.out.proxy.yjyz.callback.YJYZCallback;
import com.out.proxy.yjyz.entity.UiConfig;
import com.out.proxy.yjyz.exception.YJYZException;

public class YJYZ {

    /** Outcome for setLoginOutcome: the user chose another way to sign in. */
    public static final Object OTHER_LOGIN = new Object();

    private static boolean supportLogin;
    private static Object preLoginOutcome;
    private static Object loginOutcome;

    public static void setSupportLogin(boolean support) {
        supportLogin = support;
    }

    public static void setPreLoginOutcome(Object outcome) {
        preLoginOutcome = outcome;
    }

    public static void setLoginOutcome(Object outcome) {
        loginOutcome = outcome;
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static boolean isSupportLogin() {
        return supportLogin;
    }

    /** No authorisation page is ever shown, so there is none to close. */
    public static void finishAuthActivity() {
    }

    public static Request preLogin() {
        return new Request(true);
    }

    public static Request login() {
        return new Request(false);
    }

    public interface Setup {
        void setUp(YJYZCallback<YJYZResult> callback);
    }

    public static class Request {
        private final boolean preLogin;

        Request(boolean preLogin) {
            this.preLogin = preLogin;
        }

        public Request defaultImpl() {
            return this;
        }

        public Request setDebug(boolean debug) {
            return this;
        }

        public Request setTimeOut(int timeOut) {
            return this;
        }

        public Request disableOperator(boolean cmcc, boolean cucc, boolean ctcc) {
            return this;
        }

        public Request setUiConfig(UiConfig portrait, UiConfig landscape) {
            return this;
        }

        public Request autoDismissAuthActivity(boolean autoDismiss) {
            return this;
        }

        public void getToken(Setup setup) {
            run(setup, preLoginOutcome != null ? preLoginOutcome : new YJYZException(-1, "一键登录不可用"));
        }

        public void openAuth(Setup setup) {
            run(setup, loginOutcome);
        }

        private void run(Setup setup, final Object outcome) {
            final YJYZCallback<YJYZResult> callback = new YJYZCallback<>();
            setup.setUp(callback);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.answer(outcome);
                }
            });
        }
    }
}
