/*
 * Binds each ServiceListDTO to the item layout by writing only its name into the service_name
 * view; a null name is passed to setText unchanged.
 */
package com.pelnetro.common.service;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.common.R;

/** Rows of the services of one category: the service name. */
public class ServiceListMoreAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {

    public ServiceListMoreAdapter() {
        super(R.layout.item_service_list_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListDTO item) {
        helper.setText(R.id.service_name, item.getName());
    }
}
