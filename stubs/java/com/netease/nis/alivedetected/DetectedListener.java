// Stand-in for the NetEase Yidun liveness detection SDK (not served by any registry): receives the outcome of a detection.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onPassed(boolean isPassed, String token);

    void onError(int code, String msg, String token);
}
