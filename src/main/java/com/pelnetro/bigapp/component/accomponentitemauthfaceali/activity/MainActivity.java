/*
 * Runs a liveness check as soon as the page is created, turns its outcome into a single router
 * callback, and then closes the page.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.os.Bundle;

import com.melverio.router.RouterCallback;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.DetectedListener;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ToastUtils;

/**
 * The liveness check. Answers the router callback kept under its canonical name with
 * Result(1 passed / 0 not, token of the check, passed).
 */
public class MainActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before detection starts, so no outcome can arrive without it.
        AliveDetector.getInstance().setDetectedListener(new DetectedListener() {
            @Override
            public void onPassed(boolean isPassed, String token) {
                answer(isPassed, token);
            }

            @Override
            public void onError(int code, String msg, String token) {
                ToastUtils.show(mCommonContext, msg);
                // An error first shows its message, then reports the check as not passed while
                // still passing on the token.
                answer(false, token);
            }
        });
        AliveDetector.getInstance().startDetect();
    }

    private void answer(boolean passed, String token) {
        RouterCallback<Boolean> callback = getRouterCallback(MainActivity.class.getCanonicalName());
        // The stored callback is removed before answering, so any later outcome finds null and
        // sends nothing; the caller hears at most once.
        removeRouterCallback(MainActivity.class.getCanonicalName());
        finish();
        if (callback != null) {
            callback.callback(new RouterCallback.Result<>(passed ? 1 : 0, token, passed));
        }
    }
}
