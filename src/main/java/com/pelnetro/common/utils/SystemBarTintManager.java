/*
 * Colours the status bar and reports its height. The colour goes straight to the window, and only
 * while tinting is enabled and the context is an Activity. The two setters can be called in either
 * order, because each one reapplies; disabling leaves whatever colour was last set.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏着色与尺寸
 */
public class SystemBarTintManager {

    private final Context context;
    private final SystemBarConfig config;
    private boolean statusBarTintEnabled;
    private int statusBarTintColor;

    public SystemBarTintManager(Context context) {
        this.context = context;
        this.config = new SystemBarConfig(context);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintColor = color;
        apply();
    }

    /**
     * Setting a colour while tinting is disabled only records it; enabling tinting later applies
     * it.
     */
    private void apply() {
        if (statusBarTintEnabled && context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(statusBarTintColor);
        }
    }

    /** 系统栏尺寸 */
    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Context context) {
            Resources res = context.getResources();
            // The height is looked up by name among the framework's own dimen resources.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // A missing resource gives an id of 0, so the height falls back to 0.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
