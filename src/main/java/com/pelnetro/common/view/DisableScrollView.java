/*
 * Adds no behaviour of its own: all three constructors pass straight through to NestedScrollView,
 * so it scrolls and nests exactly as that class does.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class DisableScrollView extends NestedScrollView {

    public DisableScrollView(Context context) {
        super(context);
    }

    public DisableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
