// Stand-in for the RecyclerViewPager of the viewpagerindicator "as" library (not served by any registry): a RecyclerView that moves a page at a time.
package com.viewpagerindicator.as.library.pageview;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewPager extends RecyclerView {

    private PagerSnapHelper snapHelper;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: a fling moves one page and stops on it. */
    public void setSinglePageFling(boolean singlePageFling) {
        if (singlePageFling && snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this);
        } else if (!singlePageFling && snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }
}
