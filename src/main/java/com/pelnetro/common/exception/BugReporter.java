package com.pelnetro.common.exception;

import android.util.Log;

/**
 * 异常上报：记录到日志
 */
public class BugReporter {

    private static final BugReporter INSTANCE = new BugReporter();

    public static BugReporter getInstance() {
        return INSTANCE;
    }

    public void postException(Throwable e) {
        Log.e("BugReporter", "caught exception", e);
    }
}
