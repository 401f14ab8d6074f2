/*
 * A child's disallow request is remembered in a field. While that field is set, the frame's
 * overridden dispatch is bypassed in favour of dispatchTouchEventSupper.
 */
package com.pelnetro.common.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A pull-to-refresh frame that honours requestDisallowInterceptTouchEvent: while a child (a
 * horizontal pager, say) has asked for the touch, the frame does not start a pull.
 */
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrFrameLayout {
    private boolean disallowIntercept;

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the flag cleared, so a request made during one gesture
            // never carries over into the next.
            disallowIntercept = false;
        }
        return disallowIntercept ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
    }
}
