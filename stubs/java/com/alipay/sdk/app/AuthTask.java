// Stand-in for the Alipay SDK's AuthTask (not served by any registry): Alipay is not reachable, so authorisation answers "user cancelled" (resultStatus 6001) unless a test sets the next result with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static Map<String, String> nextResult;

    /** Test hook: the map the next authV2 call returns (keys resultStatus, result, memo). */
    public static void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public AuthTask(Activity activity) {
    }

    /**
     * Returns at once without contacting Alipay; the real authV2 blocks until the authorisation
     * ends.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
