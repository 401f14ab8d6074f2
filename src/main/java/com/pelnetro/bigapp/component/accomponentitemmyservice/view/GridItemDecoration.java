/*
 * Draws grid divider lines for a RecyclerView whose entries come from a list of
 * ApplicationCategoryRcmdDTO objects. getItemOffsets reserves space around each item: it splits
 * the vertical span across the columns and leaves a bottom gap the size of the horizontal span.
 * onDrawOver then paints one ColorDrawable into those gaps, below and to the right of every
 * visible child. Both paths ask isLastRaw, which reads the shared data list, whether an item sits
 * in a section's last row so that row's bottom line can be dropped. Instances are created only
 * through the nested Builder.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;

import java.util.List;

/**
 * 九宫格设置分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    // 单位：像素（px）
    private Drawable mDivider;
    private int mHorizonSpan;
    private int mVerticalSpan;
    private boolean mShowLastLine;
    /**
     * Held by reference, not copied, so isLastRaw sees the caller's live entries. It must be set
     * before layout because isLastRaw calls size() on it.
     */
    private List<ApplicationCategoryRcmdDTO> mDatas; /// 需要准备数据源用来判断是否最后一行
    private static final String TAG="GridItemDecoration";

    private GridItemDecoration(int horizontal, int vertical, int color, boolean showLastLine, List<ApplicationCategoryRcmdDTO> list) {
        mHorizonSpan = horizontal;
        mShowLastLine = showLastLine;
        mVerticalSpan = vertical;
        mDatas = list;
        // A single drawable serves every line; only its bounds change between draw calls.
        mDivider = new ColorDrawable(color);
    }

    /**
     * Runs after the children are drawn, so the lines are painted on top of item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Last-row children get no bottom line unless mShowLastLine is set, which matches the
            // zero bottom offset getItemOffsets gives them.
            if (isLastRaw(parent.getChildLayoutPosition(child)) && !mShowLastLine){
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            // The line starts just below the child's bottom margin and is mHorizonSpan tall,
            // filling the bottom gap reserved in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin ;
            final int bottom = top + mHorizonSpan;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // Extended by mHorizonSpan so the vertical line also covers the crossing with the
            // horizontal line beneath the child.
            final int bottom = child.getBottom() + params.bottomMargin + mHorizonSpan;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mVerticalSpan;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int spanCount = getSpanCount(parent);
        parent.getAdapter().getItemCount();
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Negative when the view has no layout position; such views return early and keep whatever
        // outRect already holds.
        final int childIndex = lp.getViewLayoutPosition();
        if (childIndex < 0)
            return;

        final int column;
        final int spanSize;
        // Grid params give the column and span width directly. A full-span staggered item counts
        // as column 0 covering all spans. Any other layout falls back to position modulo spanCount
        // with a width of 1.
        if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            spanSize = ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            final boolean fullSpan = ((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan();
            column = fullSpan ? 0 : ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
            spanSize = fullSpan ? spanCount : 1;
        } else {
            column = childIndex % spanCount;
            spanSize = 1;
        }
        // Spreads mVerticalSpan so that left plus right is the same for every column. With a span
        // of 3 and three columns, column 0 gets 0 and 2, column 1 gets 1 and 1, and column 2 gets
        // 2 and 0.
        final int left = mVerticalSpan * column / spanCount;
        final int right = mVerticalSpan - (column + spanSize) * mVerticalSpan / spanCount;

        int top = 0;
        int bottom = mHorizonSpan;
        // The top offset stays 0 because the previous row's bottom gap already separates the rows.
        if (isLastRaw(childIndex)) {
            bottom = mShowLastLine ? mHorizonSpan : 0;
        }

        outRect.set(left, top, right, bottom);
    }

    /**
     * Returns -1 when the layout manager is neither a GridLayoutManager nor a
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * For each entry at index i with style 2 and a nonzero size, splits the size into full rows of
     * four (shang) and a remainder (yushu), then tests exclusive ranges. With i = 0 and size 8,
     * yushu is 0, so positions 5 to 7 match. With size 6, size1 is 4 and size2 is 6, so only
     * position 5 matches.
     */
    private boolean isLastRaw(int position) {
        boolean isLastRaw = false;
        for (int i=0;i<mDatas.size();i++){
            if (mDatas.get(i).getStyle()==2&&mDatas.get(i).getSize()!=0){
                int shang= mDatas.get(i).getSize()/4;
                int yushu= mDatas.get(i).getSize()%4;

                    int size1=shang*4+i;
                Log.d(TAG, "isLastRaw: "+size1);
                int size2=size1+yushu;

                    Log.d(TAG, "isLastRaw: "+size2);

                    if (yushu==0){

                        if (position>(shang-1)*4+i&&position<size1){
                            return true;
                        }
                    }else {
                        if (position>size1&&position<size2){
                            return true;
                        }
                    }

            }

        }

        // Otherwise a position counts as last-row when it is the final index or the next entry is
        // a header. The bounds check keeps get(position + 1) inside the list.
        if (position == mDatas.size() -1) {
            isLastRaw=true;
        } else {
            if ((position < mDatas.size() -1) && mDatas.get(position+1).isHeader) {
                isLastRaw=true;
            } else {
                isLastRaw=false;
            }
        }
        return isLastRaw;
    }


    /**
     * 建造者模式
     */
    public static class Builder {

        private Resources mResources;
        private Context mContext;
        private int mHorizonSpan;
        private int mVerticalSpan;
        private int mColor;
        private boolean mShowLastLine;
        List<ApplicationCategoryRcmdDTO> mDatas;

        /**
         * Defaults are: last line shown, both spans 0 px (so no lines and no offsets), and a white
         * color.
         */
        public Builder(Context ctx) {
            this.mContext = ctx;
            this.mResources = ctx.getResources();
            this.mShowLastLine = true; //默认显示间隔线
            this.mHorizonSpan = 0;
            this.mVerticalSpan = 0;
            mColor = Color.WHITE;
        }

        public Builder setColorResource(@ColorRes int id) {
            setColor(ContextCompat.getColor(mContext, id));
            return this;
        }

        public Builder setColor(int color) {
            this.mColor = color;
            return this;
        }

        /**
         * An int argument selects this resource-id overload, so a plain pixel value must be passed
         * as a float such as 1f.
         */
        public Builder setVerticalSpan(@DimenRes int id) {
            this.mVerticalSpan = mResources.getDimensionPixelSize(id);
            return this;
        }

        /**
         * COMPLEX_UNIT_PX returns the value unchanged, so this only truncates to whole pixels:
         * 1.7f becomes 1.
         */
        public Builder setVerticalSpan(float px) {
            this.mVerticalSpan = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, mResources.getDisplayMetrics());
            return this;
        }

        public Builder setHorizontalSpan(@DimenRes int id) {
            this.mHorizonSpan = mResources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setHorizontalSpan(float px) {
            this.mHorizonSpan = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, mResources.getDisplayMetrics());
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            this.mShowLastLine = show;
            return this;
        }

        public Builder setData(List<ApplicationCategoryRcmdDTO> list) {
            this.mDatas = list;
            return this;
        }

        /**
         * Scalar settings are copied into the decoration here, so later Builder calls don't affect
         * it; the data list stays shared.
         */
        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizonSpan, mVerticalSpan, mColor, mShowLastLine,mDatas);
        }
    }
}
