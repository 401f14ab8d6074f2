/*
 * Binds each recommended-service item to a grid cell. It shows the item's name and, on tap, passes
 * its resource id and name to ServiceUtils.accessService, using the adapter's context cast to an
 * Activity.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.service;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.utils.ServiceUtils;

public class CommonServiceAdapter extends BaseQuickAdapter<ResourceRecommendManageDTO, BaseViewHolder> {

    public CommonServiceAdapter(int layoutResId) {
        // No initial list is given; rows appear only when the owner calls setNewData.
        super(layoutResId,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceRecommendManageDTO item) {
        // A null entry leaves the recycled cell showing whatever it was last bound to.
        if(item == null){
            return;
        }
        ((TextView) helper.getView(R.id.tvName)).setText(item.getName());
        // The listener is replaced on every bind, so a tap always uses the item bound to this cell
        // most recently.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceUtils.accessService((Activity) mContext, "", item.getResourceId(), item.getName());
            }
        });
    }
}
