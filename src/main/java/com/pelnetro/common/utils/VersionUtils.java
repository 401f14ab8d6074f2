/*
 * Reads the installed app's version name and code into static fields that other code reads after
 * init.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 启动时记录当前应用的版本名与版本号
 */
public class VersionUtils {

    /**
     * Never null: a missing name becomes "".
     */
    public static String versionName = "";
    public static int versionCode;

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // If the lookup fails, versionCode keeps its earlier value, which is 0 if it was never
            // set.
            versionName = "";
        }
    }
}
