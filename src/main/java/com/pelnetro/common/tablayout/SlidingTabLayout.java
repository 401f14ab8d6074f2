/*
 * Shows one TextView tab per pager page in a horizontally scrolling row and draws an underline
 * below the current tab. setViewPager registers this view as the pager's page listener and builds
 * the tabs. The pager's scroll callbacks then update currentTab and currentOffset, which onDraw
 * uses to slide the underline toward the next tab. Tab taps go through setCurrentTab, which moves
 * the pager and recolours the tabs, and are then reported to the OnTabSelectListener. The
 * underline colour also serves as the selected tab's text colour.
 */
package com.pelnetro.common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;

/** A scrollable row of tab titles for a ViewPager, with a line under the current one. */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private String[] titles;
    private OnTabSelectListener listener;
    /**
     * Index of the tab the underline starts from; during a drag it is the left page of the two
     * visible.
     */
    private int currentTab;
    /**
     * Fraction, from 0 to 1, of the way from currentTab to the next tab; onDraw interpolates the
     * underline with it.
     */
    private float currentOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        // A HorizontalScrollView takes a single child, so every tab lives in this one container;
        // fillViewport above stretches it to full width when the tabs are narrower than the view.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.brandColor));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /** titles null: the adapter's page titles. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Rebuilds the tabs from the titles / adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Explicit titles win, even if their count differs from the adapter's page count; with no
        // titles and no adapter there are no tabs.
        int count = titles != null ? titles.length : adapter == null ? 0 : adapter.getCount();
        // Side padding is 12dp in pixels, for example 36 at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Captures the loop index as a final copy so each click listener keeps its own
            // position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The adapter cannot be null here, because a non-zero count with null titles only
            // comes from the adapter.
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            tab.setText(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already current only reports a reselect; the pager
                    // is not touched.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Weight 1 on wrap_content shares any spare width evenly. When the titles overflow,
            // each tab keeps its text width and the row scrolls instead.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // New tab views start unselected, so colours and scroll position must be applied to them.
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // Resetting the offset puts the underline squarely under the chosen tab instead of partway
        // along a drag.
        currentOffset = 0;
        // With explicit titles there can be more tabs than pages, so the pager only moves when the
        // position is a real page.
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        // setCurrentItem also triggers onPageSelected, which calls updateTabs again; the repeat is
        // harmless.
        updateTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the underline is redrawn here; tab colours change in onPageSelected, after the
        // pager settles.
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Marks and colours the current tab, then scrolls so that tab sits centred. For example, a tab
     * at left 500 with width 100, in a view 400 wide, scrolls to 500 - (400 - 100) / 2 = 350;
     * Math.max stops early tabs from asking for a negative scroll.
     */
    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? indicatorPaint.getColor() : getResources().getColor(R.color.common_text));
        }
        // getChildAt returns null for an index outside the children, so an empty row or an
        // out-of-range currentTab skips the scroll.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // The underline moves only while a drag is in progress and a next tab exists. For example,
        // a tab spanning 0 to 100 with the next tab spanning 100 to 250, at offset 0.4, draws from
        // 40 to 160.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The underline is 2dp thick and sits flush with the bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
