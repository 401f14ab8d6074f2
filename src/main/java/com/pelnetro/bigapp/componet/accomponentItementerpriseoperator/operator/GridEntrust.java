/*
 * Spaces and draws dividers for items of a RecyclerView laid out by a GridLayoutManager, using the
 * leftRight and topBottom sizes and the mDivider drawable inherited from
 * SpacesItemDecorationEntrust. getItemOffsets reserves the gaps for each item from its span group,
 * span index and span size. onDraw then paints mDivider into those gaps: once above every row
 * except the first, and once after each item that does not end in the last span. Both methods cast
 * the layout manager, so the decoration relies on a grid layout. Horizontal orientation follows
 * the same scheme with the axes swapped.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int leftRight, int topBottom, int color) {
        super(leftRight, topBottom, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup sizeLookup = lm.getSpanSizeLookup();

        // With no drawable or no attached children there is nothing to paint.
        if (mDivider == null || lm.getChildCount() == 0) {
            return;
        }
        int spanCount = lm.getSpanCount();
        int childCount = parent.getChildCount();
        int orientation = lm.getOrientation();
        int margin = 1;
        boolean isFirstGroup = false;
        float wDivider, hDivider;
        if (orientation == RecyclerView.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Scales an item's horizontal offsets down to one column gap; with 3 spans and
                // offsets summing to 40 this gives 40 * 3 / 4 = 30, and with leftRight 30 the next
                // step yields (30 + 1 - 30) / 2 = 0.5.
                wDivider = (float) (lm.getLeftDecorationWidth(child) + lm.getRightDecorationWidth(child)) *
                        spanCount / (spanCount + 1);
                wDivider = (wDivider + margin - leftRight) / 2;
                // All operands are ints, so this is integer division; a bottom offset equal to
                // topBottom gives (0 + 1) / 2 = 0.
                hDivider = (lm.getBottomDecorationHeight(child) + margin - topBottom)
                        / 2;

                int position = parent.getChildAdapterPosition(child);
                int spanSize = sizeLookup.getSpanSize(position);
                // Index of the last span the item covers, that is span index plus span size minus
                // one; for example, index 1 with size 2 gives 2.
                int lastSpartInternal = spanSize + sizeLookup.getSpanIndex(position, lm.getSpanCount()) - 1;
                int spartGroup = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
                // Group 0 is the first row, which already has its top gap from getItemOffsets and
                // gets no line drawn above it.
                isFirstGroup = spartGroup == 0;

                //顶部
                if (!isFirstGroup) {
                    // This test is true only for span index 0, so just the row's first item draws
                    // the full-width line and each row gets it once.
                    if (lastSpartInternal - (spanSize - 1) == 0) {//一行的第一个
                        final int dLeft = lm.getLeftDecorationWidth(child);
                        final int dRight = parent.getWidth() - lm.getLeftDecorationWidth(child);
                        // The line is topBottom tall and ends hDivider above the child's top.
                        final int dTop = (int) (child.getTop() - hDivider) - topBottom;
                        final int dBottom = dTop + topBottom;

                        mDivider.setBounds(dLeft, dTop, dRight, dBottom);
                        mDivider.draw(c);
                    }
                }

                //最右端
                boolean items = (lastSpartInternal + 1 == spanCount);
                if (!items) {
                    final int dLeft = (int) (child.getRight() + wDivider);
                    final int dRight = dLeft + leftRight;
                    // In the first row the bar starts at the child's top, since no line is drawn
                    // above that row.
                    final int dTop = isFirstGroup ? child.getTop() :
                            (int) (child.getTop() - hDivider);
                    final int dBottom = (int) (child.getBottom() + hDivider);

                    mDivider.setBounds(dLeft, dTop, dRight, dBottom);
                    mDivider.draw(c);
                }

            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                wDivider = (lm.getRightDecorationWidth(child) + margin - leftRight) / 2;

                hDivider = (float) (lm.getTopDecorationHeight(child) + lm.getBottomDecorationHeight(child))
                        * spanCount / (spanCount + 1);
                hDivider = (hDivider - topBottom) / 2;
                int position = parent.getChildAdapterPosition(child);
                int spanSize = sizeLookup.getSpanSize(position);
                int lastSpartInternal = spanSize + sizeLookup.getSpanIndex(position, lm.getSpanCount()) - 1;
                int spartGroup = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
                isFirstGroup = spartGroup == 0;

                //左侧
                if (!isFirstGroup) {
                    // In horizontal mode, span index 0 marks the first item of a column, which
                    // draws a leftRight-wide vertical line to the left of the child.
                    if (lastSpartInternal - (spanSize - 1) == 0) {//一行的第一个
                        final int left = (int) (child.getLeft() - wDivider) - leftRight;
                        final int dRight = left + leftRight;
                        final int dTop = lm.getRightDecorationWidth(child);
                        final int dbuttom = parent.getHeight() - lm.getTopDecorationHeight(child);

                        mDivider.setBounds(left, dTop, dRight, dbuttom);
                        mDivider.draw(c);
                    }
                }

                //右端
                boolean items = (lastSpartInternal + 1 == spanCount);
                if (!items) {
                    int left = isFirstGroup ? child.getLeft() : (int) (child.getLeft() - wDivider);
                    int right = (int) (child.getRight() + hDivider);
                    int top = (int) (child.getBottom() + wDivider);
                    int bottom = top + leftRight;

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = lm.getSpanCount();
        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            // The first span group gets an extra top offset so the outer edge matches the inner
            // gaps.
            int spartGroup = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            if (spartGroup == 0) {//顶部
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;

            // A full-span item gets the whole leftRight on both sides.
            if (params.getSpanSize() == spanCount) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // Splits the horizontal spacing so every item gets the same total and the gaps
                // look even; with 3 spans and leftRight 30, span indexes 0, 1 and 2 get left 30,
                // 20, 10 and right 10, 20, 30, so the outer edges are 30 and each inner gap is 10
                // + 20 = 30.
                outRect.left = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * leftRight);
                outRect.right = (int) ((float) leftRight * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            int spartGroup = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            // Horizontal mode mirrors the vertical one: the first group gets an extra left offset,
            // every item gets a right one, and top and bottom are split across the spans by the
            // same formula.
            if (spartGroup == 0) {//最左边
                outRect.left = leftRight;
            }
            outRect.right = leftRight;

            if (params.getSpanSize() == spanCount) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                outRect.top = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * topBottom);
                outRect.bottom = (int) ((float) topBottom * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }
}
