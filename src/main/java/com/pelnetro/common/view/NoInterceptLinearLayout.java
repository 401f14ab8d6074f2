/*
 * A LinearLayout that runs its normal touch handling but always reports touches as not consumed,
 * so each touch it receives goes back up to its parent for handling.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 不会拦截点击事件的LinearLayout
 */

public class NoInterceptLinearLayout extends LinearLayout {

    private float startY;
    private boolean isSwipeEnabled = true;

    public NoInterceptLinearLayout(Context context) {
        super(context);
    }

    public NoInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still updates the view's own touch state. Returning false on ACTION_DOWN means no
        // later events of that gesture reach this view, which leaves the gesture to the parent.
        super.onTouchEvent(event);
        return false;
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }
}
