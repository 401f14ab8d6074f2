/*
 * Shows each BaseFieldItem as a titled row with a nested vertical list of its options, each row
 * using its own SelectItemAdapter. When an option is chosen in a nested list, the outer
 * CallBackListener receives the field name of the item that row was bound to.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.utils.form.BaseFieldItem;

import java.util.List;

public class ServiceMatterItemAdapter extends BaseQuickAdapter<BaseFieldItem, BaseViewHolder> {

    private final CallBackListener callBackListener;

    public ServiceMatterItemAdapter(List<BaseFieldItem> data, CallBackListener listener) {
        super(R.layout.item_handle_type, data);
        this.callBackListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseFieldItem item) {
        helper.setText(R.id.text_identity_select, item.getFieldNameCn());

        RecyclerView rv = helper.getView(R.id.rv_select_type);
        // A fresh layout manager and adapter are set on every bind, so a recycled row shows the
        // options of the item now bound rather than of an earlier one.
        LinearLayoutManager manager = new LinearLayoutManager(rv.getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        // The callback captures this bind's item, so the key it reports belongs to the item shown
        // at the time of the choice.
        SelectItemAdapter selectItemAdapter = new SelectItemAdapter(item.getOptions(), new SelectItemAdapter.CallBackListener() {
            @Override
            public void chooseCallBack() {
                // The listener may be null when passed in, and then choices are dropped.
                if (callBackListener != null) {
                    callBackListener.chooseCallBack(item.getFieldName());
                }
            }
        });
        rv.setAdapter(selectItemAdapter);


    }


    /**
     * Receives the field name of the row whose option was chosen.
     */
    public interface CallBackListener {
        void chooseCallBack(String key);
    }


}
