/*
 * Thin wrappers around the support LocalBroadcastManager, so these broadcasts stay inside this
 * process. Each registration filters on one action, unregistering must pass the same receiver
 * object, and sendBroadcast queues delivery to matching receivers instead of calling them before
 * it returns.
 */
package com.pelnetro.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播
 */
public class LocalBroadcastManagerUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
