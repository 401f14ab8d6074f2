/*
 * Checks by package name whether the Alipay app is installed.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The Alipay app on this device. */
public class AliZmUtils {

    public static boolean hasApplication(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
