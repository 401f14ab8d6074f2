package com.pelnetro.bigapp.component.accommponentcontainerlisttab.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.common.bean.HomeInforData;

import java.util.List;

/** The home list: each module's view is a header; the items themselves show nothing. */
public class ComponentHomeAdapter extends BaseQuickAdapter<HomeInforData, BaseViewHolder> {

    public ComponentHomeAdapter(List<HomeInforData> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInforData item) {
    }
}
