/*
 * Reports horizontal scrolling to a single registered listener, passing the raw offsets and also
 * the scroll position as a fraction of the scrollable range. That fraction is computed only when
 * the first child is wider than this view.
 */
package com.pelnetro.common.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * ObservableScrollView
 * <p/>
 * 自定义ScrollView，用于监听滚动的距离
 */
public class ObservableScrollView extends HorizontalScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
        //滚动的比例
        void rollingPercentage(double rollingPercentage);

    }

    /**
     * At most one listener is held; a later setter call replaces it, and null stops all callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    //ScrollView每次滚动之后都会自动回调 onScrollChanged方法
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The scroll view argument is always passed as null, so listeners rely on the offsets
            // alone.
            scrollViewListener.onScrollChanged(null, x, y, oldx, oldy);
            if(getChildCount()>0){
                View child= getChildAt(0);
                if(child.getMeasuredWidth()>getMeasuredWidth()){//防止除0错误
                    // Fraction of the horizontal range: a 1500 px child in a 1000 px view with x
                    // 250 gives 250 / 500 = 0.5, and the right end gives 1.0.
                    double rollingPercentage=x/Double.valueOf((child.getMeasuredWidth()-getMeasuredWidth()));
                    scrollViewListener.rollingPercentage(rollingPercentage);
                }
            }
        }
    }
}
