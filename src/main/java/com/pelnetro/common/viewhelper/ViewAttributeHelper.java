/*
 * Offers an init hook that ignores the context it receives and has no effect.
 */
package com.pelnetro.common.viewhelper;

import android.content.Context;

/**
 * 视图属性辅助。本应用的视图没有需要预先读取的全局属性，init 不做处理。
 */
public class ViewAttributeHelper {

    public static void init(Context context) {
    }
}
