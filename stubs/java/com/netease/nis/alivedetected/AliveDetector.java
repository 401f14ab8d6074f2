// Stand-in for the NetEase Yidun liveness detection SDK (not served by any registry): there is no camera check, so detection reports an error (not verified) unless a test sets the next outcome with setNextResult.
package com.netease.nis.alivedetected;

import android.os.Handler;
import android.os.Looper;

public class AliveDetector {

    private static final AliveDetector INSTANCE = new AliveDetector();
    private static Boolean nextPassed;
    private static String nextToken;
    private DetectedListener listener;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    /** Test hook: the outcome and token of the next detection. */
    public static void setNextResult(boolean passed, String token) {
        nextPassed = passed;
        nextToken = token;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        final Boolean passed = nextPassed;
        final String token = nextToken;
        final DetectedListener l = listener;
        nextPassed = null;
        nextToken = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (passed == null) {
                    l.onError(-1, "活体检测不可用", null);
                } else {
                    l.onPassed(passed, token);
                }
            }
        });
    }
}
