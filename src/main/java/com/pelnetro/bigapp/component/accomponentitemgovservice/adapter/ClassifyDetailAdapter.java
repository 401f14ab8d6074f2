/*
 * Shows a flat list of RightBean rows in which title rows and service rows use different layouts.
 * The view type is chosen per row from isTitle and then mapped to a layout. Every holder writes
 * the row's name into its root view, so both layouts need a TextView as their root.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;
import com.pelnetro.common.adapter.RvAdapter;
import com.pelnetro.common.adapter.RvHolder;
import com.pelnetro.common.adapter.RvListener;

import java.util.List;

/** Category titles (row id root) and their services (row id content). */
public class ClassifyDetailAdapter extends RvAdapter<RightBean> {

    public ClassifyDetailAdapter(Context context, List<RightBean> list, RvListener listener) {
        super(context, list, listener);
    }

    /**
     * Keeps the passed list itself rather than a copy and redraws every row. Later changes to that
     * list appear after the next redraw.
     */
    public void setList(List<RightBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for title rows and 1 otherwise; getLayoutId relies on these same two values.
        return list.get(position).isTitle() ? 0 : 1;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == 0 ? R.layout.item_gov_classify_title : R.layout.item_gov_classify_detail;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new RvHolder<RightBean>(view, viewType, listener) {
            @Override
            public void bindHolder(RightBean bean, int position) {
                ((TextView) itemView).setText(bean.getName());
            }
        };
    }
}
