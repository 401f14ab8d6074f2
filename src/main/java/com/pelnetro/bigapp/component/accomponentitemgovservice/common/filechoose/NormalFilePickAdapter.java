/*
 * Shows files by name and keeps a set of chosen files that both the click handler and convert
 * read, so a selection survives view recycling. A tap toggles the file's membership, capped at
 * max, then updates the tapped view and notifies the listener if one is set.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Files by name; a tap selects (up to max) or unselects a file and reports it. */
public class NormalFilePickAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    private final Set<File> selected = new HashSet<>();
    private OnSelectStateListener listener;

    public NormalFilePickAdapter(List<File> files, final int max) {
        super(R.layout.item_gov_classify_detail, files);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                File file = getItem(position);
                // remove returns true only for a file that was already chosen, so state is true
                // when the tap means select and false when it means unselect.
                boolean state = !selected.remove(file);
                // Example: with max 2 and two files already chosen, tapping a third file returns
                // here with nothing changed and no callback. With max 0, no file can ever be
                // selected.
                if (state && selected.size() >= max) {
                    return;
                }
                if (state) {
                    selected.add(file);
                }
                view.setSelected(state);
                if (listener != null) {
                    listener.OnSelectStateChanged(state, file);
                }
            }
        });
    }

    public void setOnSelectStateListener(OnSelectStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.content, item.getName());
        // Sets the selected state on every bind, so a recycled row never shows the previous file's
        // state.
        helper.itemView.setSelected(selected.contains(item));
    }
}
