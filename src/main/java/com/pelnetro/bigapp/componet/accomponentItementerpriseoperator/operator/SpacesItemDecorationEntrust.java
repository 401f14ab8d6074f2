/*
 * Base for the per-layout spacing delegates: it stores the horizontal and vertical gap sizes and
 * an optional divider drawable, and subclasses compute item offsets and paint from them.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The spacing of one kind of layout manager: gaps of leftRight / topBottom px, painted with the colour (0 = none). */
public abstract class SpacesItemDecorationEntrust {
    protected int leftRight;
    protected int topBottom;
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // With colour 0, mDivider stays null, so subclass drawing has to handle a missing divider.
        if (color != 0) {
            mDivider = new ColorDrawable(color);
        }
    }

    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
