// Stand-in for Tencent's X5 ValueCallback: Android's own under the X5 name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
