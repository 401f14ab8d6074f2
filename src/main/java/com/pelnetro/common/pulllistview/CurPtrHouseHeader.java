/*
 * The frame calls these handler methods as a pull moves through reset, prepare, refresh and
 * complete. Each one updates the header text where needed and then calls the matching listener
 * method, so the listener must not be null. While the finger is down, the text switches between
 * the pull hint and the release hint.
 */
package com.pelnetro.common.pulllistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pelnetro.common.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Pull-to-refresh header showing the pull state; passes the state changes on to a listener. */
public class CurPtrHouseHeader extends TextView implements PtrUIHandler {
    private final OnUIEventListener listener;

    public interface OnUIEventListener {
        void onUIReset();

        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();
    }

    public CurPtrHouseHeader(Context context, OnUIEventListener listener) {
        super(context);
        this.listener = listener;
        // This is 16 dp converted to pixels, truncated; for example, 32 at density 2.0, applied as
        // top and bottom padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText(R.string.common_pull_to_refresh);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.common_pull_to_refresh);
        listener.onUIReset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.common_pull_to_refresh);
        listener.onUIRefreshPrepare();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.common_refreshing);
        listener.onUIRefreshBegin();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The text is left as it was here; it returns to the pull hint at the next reset.
        listener.onUIRefreshComplete();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The hint changes only while the finger is down in the prepare state: it shows the
        // release hint once the pull passes the refresh offset, and the pull hint otherwise.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(indicator.isOverOffsetToRefresh() ? R.string.common_release_to_refresh : R.string.common_pull_to_refresh);
        }
    }
}
