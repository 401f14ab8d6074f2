package com.pelnetro.common.html;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

/** Clears the web screens' cookies on "com.pelnetro.bigapp.webview.clearCookie" (sent at logout). */
public class CookieReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.pelnetro.bigapp.webview.clearCookie".equals(intent.getAction())) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
    }
}
