/*
 * Reports whether the Alipay client package is installed by asking the PackageManager for its
 * info; a NameNotFoundException means it is absent.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** 支付宝客户端是否已安装 */
public class AliZmUtil {

    public static boolean hasApplication(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
