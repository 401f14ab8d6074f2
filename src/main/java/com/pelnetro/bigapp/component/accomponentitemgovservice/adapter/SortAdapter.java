/*
 * Renders a list of SortBean rows through the shared RvAdapter base, which asks this class for the
 * row layout and a holder for each view. Each row shows the bean's name and a "new" marker when
 * the bean reports one. Exactly one position is marked with the view's selected state.
 * setCheckedPosition moves that mark and rebinds every row.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SortBean;
import com.pelnetro.common.adapter.RvAdapter;
import com.pelnetro.common.adapter.RvHolder;
import com.pelnetro.common.adapter.RvListener;

import java.util.List;

public class SortAdapter extends RvAdapter<SortBean> {

    /**
     * Defaults to 0, so the first row is selected before any call.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full rebind is needed so that the previously checked row also clears its selected
        // state.
        notifyDataSetChanged();
    }

    public SortAdapter(Context mContext, List<SortBean> mList, RvListener listener) {
        super(mContext, mList, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_gov_sort_list;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new SortHolder(view, viewType, listener);
    }

    private class SortHolder extends RvHolder<SortBean> {

        private View mView;
        private TextView tvName;
        private View newTips;

        SortHolder(View itemView, int viewType, RvListener listener) {
            super(itemView, viewType, listener);
            mView = itemView;
            tvName = itemView.findViewById(R.id.tv_sort);
            newTips = itemView.findViewById(R.id.view_new_tips);
        }

        @Override
        public void bindHolder(SortBean bean, int position) {
            tvName.setText(bean.getName());
            // GONE removes the marker from layout entirely instead of leaving blank space.
            newTips.setVisibility(bean.isHasNew() ? View.VISIBLE : View.GONE);
            // Both branches set the state explicitly, because a recycled view may still carry the
            // selected flag of the row it showed before.
            if (position == checkedPosition) {
                mView.setSelected(true);
            } else {
                mView.setSelected(false);
            }
        }
    }
}
