package com.pelnetro.bigapp.component.accommponentitemheadline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

/**
 * One ticker row per headline: its title.
 */
public class HeadlineViewAdapter extends BulletinAdapter<HeadLineBriefDTO> {

    public HeadlineViewAdapter(Context context, List<HeadLineBriefDTO> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        View view = getRootView(R.layout.item_headline_bulletin);
        ((TextView) view.findViewById(R.id.bulletin_item_tv)).setText(mData.get(position).getTitle());
        return view;
    }
}
