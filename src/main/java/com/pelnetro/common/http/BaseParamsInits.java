/*
 * Process-wide static values shared by every caller. Each starts as an empty string, not null, so
 * readers get "" before any setter runs. Every setter overwrites the one shared value, and passing
 * null makes the getter return null.
 */
package com.pelnetro.common.http;

/**
 * 微服务公共参数：appId、站点区域编码与名称（来自 appconfig）
 */
public class BaseParamsInits {
    private static String appId = "";
    private static String siteAreaCode = "";
    private static String siteAreaName = "";

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        BaseParamsInits.appId = appId;
    }

    public static String getSiteAreaCode() {
        return siteAreaCode;
    }

    public static void setSiteAreaCode(String siteAreaCode) {
        BaseParamsInits.siteAreaCode = siteAreaCode;
    }

    public static String getSiteAreaName() {
        return siteAreaName;
    }

    public static void setSiteAreaName(String siteAreaName) {
        BaseParamsInits.siteAreaName = siteAreaName;
    }
}
