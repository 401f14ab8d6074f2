/*
 * Reserves space under every row equal to the drawable's intrinsic height. It then paints the
 * drawable into that gap across the list's width minus its left and right padding.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws the drawable below each row of a vertical list. */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerListItemDecoration(Context context, int orientation, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows get no spacing at the sides or top.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bounds follow each child's current bottom edge, so the divider moves with
            // scrolling. For example, a row ending at y=200 with a 2px drawable gets a divider
            // covering 200 to 202.
            divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
