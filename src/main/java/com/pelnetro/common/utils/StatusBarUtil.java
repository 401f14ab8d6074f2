/*
 * Sets or clears the light-status-bar flag on the activity's decor view; when set, status bar
 * icons and text turn dark. Only that bit changes and the other visibility flags are kept. Below
 * Android M the flag does not exist, and the call does nothing.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色：浅色模式为深色文字，深色模式为浅色文字
 */
public class StatusBarUtil {

    public static void StatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void StatusBarDarkMode(Activity activity, boolean dark) {
        // dark true clears the flag, which gives light icons on a dark bar.
        setLightStatusBar(activity, !dark);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏设置直接作用于窗口，不持有对象，无需释放 */
    public static void destroyImmersionBar() {
    }
}
