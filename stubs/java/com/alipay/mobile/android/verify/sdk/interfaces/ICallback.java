// Stand-in for the Alipay identity verification SDK (not served by any registry): receives the verification result.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
