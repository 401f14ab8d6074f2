// Stand-in for Tencent's X5 WebStorage: hands on to Android's own web storage.
package com.tencent.smtt.sdk;

public class WebStorage {

    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
