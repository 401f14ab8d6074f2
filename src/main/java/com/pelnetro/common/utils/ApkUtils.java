/*
 * Reads the app's own version name from the package manager. Any exception or a null versionName
 * gives an empty string, so callers never receive null.
 */
package com.pelnetro.common.utils;

import android.content.Context;

/**
 * 应用包信息
 */
public class ApkUtils {

    /** 版本名，取不到时为 "" */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
