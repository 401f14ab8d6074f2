/*
 * Reads application-level meta-data from the manifest through PackageManager. getAppMetaData
 * returns the raw Bundle value, which may be a String, a number or a boolean, or null when the key
 * or meta-data is absent or the lookup fails. getAppMetaDataString applies toString, so a number
 * comes back as its decimal text, and an absent or empty value becomes the default.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class MetaDataUtils {

    public static Object getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppMetaDataString(Context context, String key, String defaultValue) {
        Object value = getAppMetaData(context, key);
        return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
    }
}
