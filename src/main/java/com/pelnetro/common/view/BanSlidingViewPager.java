/*
 * Measures the page at getCurrentItem() with unlimited height, then gives the pager exactly that
 * height, so the pager grows or shrinks to fit the current page's content.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页内容自适应的ViewPager
 */

public class BanSlidingViewPager extends ViewPager {
    public BanSlidingViewPager(Context context) {
        super(context);
    }

    public BanSlidingViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's height spec when there is no child at that index, for example before
        // the adapter has added any pages.
        int newHeightMeasureSpec = heightMeasureSpec;
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
