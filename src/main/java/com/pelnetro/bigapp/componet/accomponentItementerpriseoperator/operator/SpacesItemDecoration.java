/*
 * Item decoration that passes both the offset and the drawing callbacks to one delegate, a grid or
 * a linear spacing, picked from the RecyclerView's layout manager the first time either callback
 * runs.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even gaps between items, for a grid or a linear list (chosen from the layout manager). */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private SpacesItemDecorationEntrust entrust;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    /**
     * Built lazily because the layout manager can only be reached through a callback's parent. The
     * choice is then kept, so changing the layout manager later does not switch delegates. The
     * colour argument 0 means no divider is painted.
     */
    private SpacesItemDecorationEntrust entrust(RecyclerView parent) {
        if (entrust == null) {
            entrust = parent.getLayoutManager() instanceof GridLayoutManager
                    ? new GridEntrust(leftRight, topBottom, 0) : new LinearEntrust(leftRight, topBottom, 0);
        }
        return entrust;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        entrust(parent).onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        entrust(parent).getItemOffsets(outRect, view, parent, state);
    }
}
