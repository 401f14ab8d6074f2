/*
 * Static store for the app's address settings and feature switches. The service, H5 and
 * third-party H5 addresses each have a formal and a test value, and isFormal picks which one the
 * getters return; a test value is used only when it is non-empty. Every setter that changes the
 * service address or isFormal also rewrites ServiceConfig.BASE, keeping it in step with
 * getServiceUrl().
 */
package com.pelnetro.common.config;

import android.text.TextUtils;

import com.pelnetro.common.ServiceConfig;

/**
 * 公共配置：服务地址（正式/测试环境）、H5 地址及 appconfig 中的开关，由 StaticApplication.initConfigInfo 填充。
 */
public class CommonConfig {

    public static String H5_T_CONFIG_VALUE = "TONGPLATFORM";
    /**
     * Built once from H5_T_CONFIG_VALUE when the class loads, so later changes to that value do
     * not reach it.
     */
    public static String H5_T_CONFIG = "T=" + H5_T_CONFIG_VALUE;

    /** 客户模式 */
    public static boolean customerMode = true;
    public static boolean vpnSetting = false;
    public static boolean secureKeyboard = false;
    public static boolean needSecureProtocal = false;
    public static boolean watermark = false;
    public static boolean draftOpinionShow = false;
    /** 1:移动端 2:政务端 3:个人端 */
    public static String appType = "1";

    private static boolean isFormal = true;
    private static String serviceUrl = "";
    private static String serviceUrlDev = "";
    private static String h5Url = "";
    private static String h5UrlDev = "";
    private static String baseShareUrl = "";
    private static String thirdH5Url = "";
    private static String thirdH5UrlDev = "";
    private static String baseAuthUrl = "";
    private static String baseAuthUrlDev = "";
    private static String vpnUrl = "";
    /**
     * Stays md5 until the config sets another type.
     */
    private static String loginPwdSecretType = "md5";

    public static void setIsFormal(boolean formal) {
        isFormal = formal;
        // Recomputed here because switching environments changes which address getServiceUrl
        // returns.
        ServiceConfig.BASE = getServiceUrl();
    }

    public static void setServiceUrl(String url) {
        serviceUrl = url;
        ServiceConfig.BASE = getServiceUrl();
    }

    public static void setServiceUrlDev(String url) {
        serviceUrlDev = url;
        ServiceConfig.BASE = getServiceUrl();
    }

    /** 当前环境的服务地址：非正式环境且配置了测试地址时用测试地址 */
    public static String getServiceUrl() {
        if (!isFormal && !TextUtils.isEmpty(serviceUrlDev)) {
            return serviceUrlDev;
        }
        return serviceUrl;
    }

    /** 服务地址 + 路径；完整的 http 地址原样返回 */
    public static String getUrl(String path) {
        // Any path starting with http, https included, passes through unchanged; a null path gives
        // the bare service address.
        if (path != null && path.startsWith("http")) {
            return path;
        }
        return getServiceUrl() + (path == null ? "" : path);
    }

    public static void setH5Url(String url) {
        h5Url = url;
    }

    public static void setH5UrlDev(String url) {
        h5UrlDev = url;
    }

    public static void setBaseShareUrl(String url) {
        baseShareUrl = url;
    }

    public static void setThirdH5Url(String url) {
        thirdH5Url = url;
    }

    public static void setThirdH5UrlDev(String url) {
        thirdH5UrlDev = url;
    }

    /** 三方 H5 地址 + 相对路径 */
    public static String getThirdH5Url(String path) {
        // Follows the same environment rule as getServiceUrl; a null base becomes empty, so the
        // result never starts with null.
        String base = !isFormal && !TextUtils.isEmpty(thirdH5UrlDev) ? thirdH5UrlDev : thirdH5Url;
        if (base == null) {
            base = "";
        }
        // Inserts a slash only when neither side has one; for example, base h5 and path page.html
        // give h5/page.html, and a null path adds no slash.
        if (!base.endsWith("/") && path != null && !path.startsWith("/")) {
            base = base + "/";
        }
        return base + (path == null ? "" : path);
    }

    public static void setBaseAuthUrl(String url) {
        baseAuthUrl = url;
    }

    public static void setBathAuthUrlDev(String url) {
        baseAuthUrlDev = url;
    }

    public static void setVpnUrl(String url) {
        vpnUrl = url;
    }

    public static String getVpnUrl() {
        return vpnUrl;
    }

    public static void setLoginPwdSecretType(String type) {
        loginPwdSecretType = type;
    }

    public static String getLoginPwdSecretType() {
        return loginPwdSecretType;
    }

    public static void setAppType(String type) {
        appType = type;
    }

    public static String getAppType() {
        return appType;
    }
}
