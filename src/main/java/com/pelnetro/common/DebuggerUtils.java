/*
 * Logs a warning, and does nothing else, when the app is flagged debuggable and a debugger is
 * attached at the moment of the call.
 */
package com.pelnetro.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 调试检查：正式包被调试时只记录日志，不中断运行。
 */
public class DebuggerUtils {

    public static void checkDebuggableInNotDebugModel(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && android.os.Debug.isDebuggerConnected()) {
            Log.w("DebuggerUtils", "debugger connected");
        }
    }
}
