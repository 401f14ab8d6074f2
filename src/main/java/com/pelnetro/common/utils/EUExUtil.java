/*
 * Turns drawable names into resource ids with Resources.getIdentifier against the app's own
 * package. init must run first; until then, and for a null, empty or unknown name, the result is
 * 0.
 */
package com.pelnetro.common.utils;

import android.content.Context;

/**
 * 按资源名取资源 id（配置中的图标等以 drawable 名称给出）
 */
public class EUExUtil {

    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, so the static field does not hold on to the
        // Activity that was passed in.
        context = ctx.getApplicationContext();
    }

    /** drawable 的 id，找不到或未初始化时为 0 */
    public static int getResDrawableID(String name) {
        return getResID(name, "drawable");
    }

    private static int getResID(String name, String type) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
