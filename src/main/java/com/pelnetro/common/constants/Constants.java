/*
 * Shared defaults for network request timeouts and text encoding.
 */
package com.pelnetro.common.constants;

/**
 * 公共常量
 */
public class Constants {
    /** 网络请求超时时间（毫秒），个人端为 60 秒 */
    public static int HTTP_OVER_TIME_MS = 30 * 1000;
    public static String DEFAULT_CHARSET = "UTF-8";
}
