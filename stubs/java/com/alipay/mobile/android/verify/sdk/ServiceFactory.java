// Stand-in for the Alipay identity verification SDK (not served by any registry): verification answers "cancelled" (resultStatus 6001) unless a test sets the next result with setNextResult.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private static Map<String, String> nextResult;

    /** Test hook: the map the next startService call answers with (e.g. resultStatus 9000 for verified). */
    public static void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    /**
     * Nothing is launched here: the preset or 6001 map reaches the callback on a later main-looper
     * turn, whereas the real SDK hands verification to Alipay.
     */
    public void startService(Activity activity, JSONObject request, final ICallback callback) {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
        }
        final Map<String, String> answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(answer);
            }
        });
    }
}
