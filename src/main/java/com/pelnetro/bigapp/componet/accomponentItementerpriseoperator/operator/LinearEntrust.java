/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager and paints the
 * inherited mDivider drawable into the gap between consecutive items. getItemOffsets gives each
 * item a leading gap plus side gaps, and a trailing gap only for the last adapter position. onDraw
 * then fills the gap after each attached child except the last.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearEntrust extends SpacesItemDecorationEntrust {

    public LinearEntrust(int leftRight, int topBottom, int color) {
        super(leftRight, topBottom, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // Nothing is drawn without a drawable or attached children.
        if (mDivider == null || lm.getChildCount() == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        int orientation = lm.getOrientation();
        int margin = 1;
        float wDivider, hDivider;
        if (orientation == RecyclerView.VERTICAL) {
            // The loop stops one short of the child count, so no divider follows the last attached
            // child.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // All operands are ints, so with a top offset equal to topBottom this is (0 + 1) /
                // 2 = 0; the bar then starts right at the child's bottom and fills the next item's
                // top gap.
                hDivider = (lm.getTopDecorationHeight(child) + margin - topBottom) / 2;

                final int dLeft = lm.getLeftDecorationWidth(child);
                // Insets the bar by the left offset at both ends, matching the side gaps.
                final int dRight = parent.getWidth() - lm.getLeftDecorationWidth(child);
                final int dTop = (int) (child.getBottom() + hDivider);
                final int dBottom = dTop + topBottom;

                mDivider.setBounds(dLeft, dTop, dRight, dBottom);
                mDivider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                wDivider = (lm.getLeftDecorationWidth(child) + margin - leftRight) / 2;

                final int dLeft = (int) (child.getRight() + wDivider);
                final int dRight = dLeft + leftRight;
                final int dTop = lm.getTopDecorationHeight(child);
                final int dBottom = parent.getHeight() - lm.getTopDecorationHeight(child);

                mDivider.setBounds(dLeft, dTop, dRight, dBottom);
                mDivider.draw(c);
            }

        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            // Only the last adapter position gets a bottom gap; every other item relies on the
            // next item's top gap, so adjacent items sit topBottom apart.
            if (parent.getChildAdapterPosition(view) == lm.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // Horizontal mode mirrors this, and only the last item gets a right gap.
            if (parent.getChildAdapterPosition(view) == lm.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

}
