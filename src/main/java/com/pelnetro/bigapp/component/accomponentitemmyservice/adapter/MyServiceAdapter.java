/*
 * Feeds a sectioned RecyclerView of service entries. Headers use my_service_head, and items use a
 * list or grid layout chosen by view type. convertHead sizes and styles each header, and convert
 * fills in an item's name and picture from item.t. onAttachedToRecyclerView makes grid items share
 * rows, while every other view type takes three spans.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemmyservice.R;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 描述: 我的服务adapter
 */

public class MyServiceAdapter extends BaseSectionMultiItemQuickAdapter<ApplicationCategoryRcmdDTO, BaseViewHolder> {

    public final static int TYPE_ITEM_LIST = 0;

    public final static int TYPE_ITEM_GRID = 1;

    public MyServiceAdapter(List<ApplicationCategoryRcmdDTO> data) {
        super(R.layout.my_service_head, data);
        addItemType(TYPE_ITEM_LIST, R.layout.my_service_item_list);
        addItemType(TYPE_ITEM_GRID, R.layout.my_service_item_grid);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ApplicationCategoryRcmdDTO item) {
        helper.setText(R.id.head_title, item.header);
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Only the header at adapter position 0 loses its top gap; later headers get 12dp to
        // separate sections. The casts assume the item view's params are
        // RecyclerView.LayoutParams.
        if (helper.getAdapterPosition() == 0) {
            ((RecyclerView.LayoutParams) params).topMargin = 0;
        } else {
            ((RecyclerView.LayoutParams) params).topMargin = SystemUtils.dip2px(mContext, 12f);
        }

        // A displayed value of 1 shows a white 40dp header with its title. Any other value
        // collapses the header to a 1px transparent strip with the title gone, so the section has
        // no visible heading.
        if (item.getDisplayed() == 1) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));

            params.height = SystemUtils.dip2px(mContext, 40f);
            helper.itemView.setLayoutParams(params);
            helper.itemView.findViewById(R.id.head_title).setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

            params.height = 1;
            helper.itemView.setLayoutParams(params);
            helper.itemView.findViewById(R.id.head_title).setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationCategoryRcmdDTO item) {
        helper.setText(R.id.item_name, item.t.getName());
        UniversalImageLoaderUtils.displayImage(item.t.getPicPath(), (ImageView) helper.getView(R.id.item_img), 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Grid items take 1 span and every other view type takes 3. With a span count
                    // of 3, that fits three grid cells per row and gives list items and headers
                    // the full width.
                    return getItemViewType(position) == TYPE_ITEM_GRID ? 1 : 3;
                }
            });
        }
    }


}
