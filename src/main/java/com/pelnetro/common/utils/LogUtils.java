/*
 * Writes a debug log line; String.valueOf makes a null message log as the text null.
 */
package com.pelnetro.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
