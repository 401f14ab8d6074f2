/*
 * Returns a fresh view id from View.generateViewId, unique within this process.
 */
package com.pelnetro.common.utils;

import android.view.View;

/**
 * 生成不重复的 View id
 */
public class IdiUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
