/*
 * Binds ResourceRecommendManageDTO items as two kinds of rows. An item with an empty category id
 * is a header that shows only its name in the common title view. Any other item shows its name in
 * the normal title view and an icon loaded from its picture path. On each bind, a header is
 * stamped with a position index: the stored counter plus its rank among the headers in the adapter
 * data, which headerIndexOf works out. setSelection changes the counter and rebinds everything,
 * which restamps every visible header.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeServiceAdapter extends BaseQuickAdapter<ResourceRecommendManageDTO, BaseViewHolder> {
    private Activity activity;

    private ArrayList<Boolean> selected=new ArrayList<>();

    private int position;

    public ThemeServiceAdapter(Activity activity, int layoutResId, List<ResourceRecommendManageDTO> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    public ArrayList<Boolean> getSelected() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceRecommendManageDTO item) {

        TextView titleCommonTV = helper.getView(R.id.title_common_tv);
        // All three views are hidden first so that a recycled row shows only the views its branch
        // turns back on.
        titleCommonTV.setVisibility(View.GONE);
        TextView titleTV = helper.getView(R.id.title_tv);
        titleTV.setVisibility(View.GONE);
        ImageView iconIV = helper.getView(R.id.icon_iv);
        iconIV.setVisibility(View.GONE);

        // Each header takes the counter plus the number of headers before it in the data as its
        // position index; from a counter of 0, headers get 0, 1, 2 however often they are bound.
        if (TextUtils.isEmpty(item.getCategoryId())) {
            item.setPositionIndex(position + headerIndexOf(item));

            titleCommonTV.setVisibility(View.VISIBLE);
            titleCommonTV.setText(item.getName());
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(item.getName());

            iconIV.setVisibility(View.VISIBLE);
            // The icon_my_custom_default drawable is passed along with the picture path and target
            // view.
            UniversalImageLoaderUtils.displayImage(item.getPicPath(), iconIV, R.drawable.icon_my_custom_default);
        }


    }


    /**
     * Counts how many header items come before the given item in the data. For example, with data
     * [H, A, H, B, H], the third H gets 2.
     */
    private int headerIndexOf(ResourceRecommendManageDTO item) {
        int index = 0;
        // The scan is linear, so each header bind costs time proportional to the data size.
        for (ResourceRecommendManageDTO dto : getData()) {
            // The match is by reference, so the item must be the very object held in the data; if
            // it is absent, the count covers every header.
            if (dto == item) {
                break;
            }
            if (TextUtils.isEmpty(dto.getCategoryId())) {
                index++;
            }
        }
        return index;
    }

    public void setSelect(ArrayList<Boolean> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }


    /**
     * Sets the counter that the first header receives, then rebinds every row.
     */
    public void setSelection(int position) {
        LogUtils.d(TAG, "setSelection: " +position);
        this.position = position;
        notifyDataSetChanged();
    }
}
