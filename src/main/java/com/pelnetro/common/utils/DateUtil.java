/*
 * Formats the current local time as 14 digits, year through second, with no separators.
 */
package com.pelnetro.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 当前时间，yyyyMMddHHmmss（可用作文件名） */
    public static String getNowDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
