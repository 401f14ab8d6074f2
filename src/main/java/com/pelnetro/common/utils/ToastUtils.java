/*
 * Shows a short toast from text or a string resource; a null context or empty text shows nothing.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The toast uses the application context, so it keeps no reference to the passed activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is turned into text first, so an empty string resource is skipped by the
        // check above.
        show(context, context.getString(resId));
    }
}
