/*
 * Runs on every draw pass of the list and finds the first visible row. When that row's category
 * tag differs from the last one seen, it remembers the tag and reports it as an integer.
 * currentTag is the only state kept, so repeated draws within one category report nothing.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;

import java.util.List;

/** Reports the category (tag) of the first visible row to the listener whenever it changes. */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private List<RightBean> data;
    private CheckListener checkListener;
    private String currentTag;

    public ItemHeaderDecoration(Context context, List<RightBean> data) {
        this.data = data;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setData(List<RightBean> data) {
        this.data = data;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Requires the list to use a GridLayoutManager, because the cast assumes it.
        int first = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // -1 arrives when no row is visible; the size check also covers a list that setData has
        // shrunk.
        if (first < 0 || first >= data.size()) {
            return;
        }
        String tag = data.get(first).getTag();
        // Rows with a null tag are skipped and leave currentTag unchanged.
        if (tag != null && !tag.equals(currentTag)) {
            currentTag = tag;
            if (checkListener != null) {
                checkListener.check(Integer.parseInt(tag), false);
            }
        }
    }
}
