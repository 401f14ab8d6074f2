// Stand-in for Tencent's X5 browser engine (a renderer, not rebuilt): the app keeps Android's own WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** There is no X5 core to load: reports at once that the system WebView is used. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run on the calling thread before this method returns, whereas X5 loads
        // its core in the background and reports later.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
