/*
 * Holds process-wide static state for the carrier one-tap login. Initializer sets the app key and
 * secret before the SDK is initialised, and a pre-login flag is set to true when preLogin
 * completes.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

public class Const {

    public static String APP_KEY;
    public static String APP_SECRET;

    public static String getAppKey() {
        return APP_KEY;
    }

    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static void setAppSecret(String appSecret) {
        APP_SECRET = appSecret;
    }

    private static boolean isPreLoginSuccess = false;

    public static boolean isIsPreLoginSuccess() {
        return isPreLoginSuccess;
    }

    public static void setIsPreLoginSuccess(boolean b) {
        isPreLoginSuccess = b;
    }
}
