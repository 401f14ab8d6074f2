// Stand-in for Tencent's X5 WebView: Android's own WebView under the X5 name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the X5 WebView, which is a FrameLayout holding its engine's view, this class is itself
 * the system WebView.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
