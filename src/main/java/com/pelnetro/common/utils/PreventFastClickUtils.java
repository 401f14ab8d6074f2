/*
 * One static timestamp is shared by all callers, so any two calls less than 500 ms apart count as
 * fast, and each call resets the timer. Calls at 0, 400 and 800 ms give false, true, true.
 */
package com.pelnetro.common.utils;

/**
 * 快速连击判断
 */
public class PreventFastClickUtils {

    private static final long FAST_CLICK_TIME = 500;
    private static long lastClickTime;

    /** 距上次调用不足 500 毫秒时为 true */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_TIME;
        lastClickTime = now;
        return fast;
    }
}
