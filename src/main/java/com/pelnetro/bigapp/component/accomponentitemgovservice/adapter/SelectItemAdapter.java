/*
 * Lists option strings in the detail layout and tells the listener whenever any option is tapped.
 * The listener learns only that a choice happened, not which position or text was chosen.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;

import java.util.List;

/** The options of a form field; choosing one reports to the listener. */
public class SelectItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface CallBackListener {
        void chooseCallBack();
    }

    /**
     * The listener is declared final because the anonymous click handler captures it.
     */
    public SelectItemAdapter(List<String> options, final CallBackListener listener) {
        super(R.layout.item_gov_classify_detail, options);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.chooseCallBack();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Writes the option text into the content view of the shared detail layout.
        helper.setText(R.id.content, item);
    }
}
