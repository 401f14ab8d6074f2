/*
 * Turns a flat list of service categories into pages of up to six items, laid out in rows of
 * three. getItemCount rounds the page count up. onBindViewHolder rebuilds each page from scratch,
 * inflating rows and item views into the page layout. Each item's click goes either to the
 * category-more screen or to ServiceUtils service access, which finishes the hosting activity on
 * success.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentcontainerplustab.R;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.dto.MyServiceCategoryDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.service.ActivityServiceCategoryMore;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

class ViewPagerAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 一页的数量
     */
    public static final int pageSize = 6;


    /**
     * 一行的数量
     */
    private int lineSize = 3;

    private List<MyServiceCategoryDTO> list;
    private Activity mActivity;

    public ViewPagerAdapter(Activity context, List<MyServiceCategoryDTO> list) {
        mActivity = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_service_page, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Items on this page: six, except on the last page. With 14 items, position 2 has 14 <=
        // 18, so size = 14 - 12 = 2.
        int size = pageSize;
        if (list.size() <= (position + 1) * pageSize) {
            size = list.size() - position * pageSize;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        LinearLayout linePage = (LinearLayout) viewHolder.itemView.findViewById(R.id.layout_service_page);
        // Recycled pages still hold their old rows, so they are cleared before rebuilding.
        linePage.removeAllViews();
        LinearLayout lineLast = null;
        for (int i = 0; i < size; i++) {
            // A new row starts at items 0 and 3 of the page.
            if (i % lineSize == 0) {
                lineLast = (LinearLayout) layoutInflater
                        .inflate(R.layout.layout_home_service_line, linePage, false);
                // Only the first row of the first page gets weight sum 0; every other row uses 3.
                if (i == 0 && position == 0) {
                    lineLast.setWeightSum(0.0f);
                } else {
                    lineLast.setWeightSum(lineSize);
                }

                lineLast.removeAllViews();
                linePage.addView(lineLast);

                // On a page after the first with at most three items, an extra empty row is added
                // right after the first one.
                if (position > 0 && size <= lineSize) {
                    View view = layoutInflater.inflate(R.layout.layout_home_service_line, linePage, false);
                    linePage.addView(view);
                }
            }
            View view = layoutInflater.inflate(R.layout.layout_home_service_item, lineLast, false);
            lineLast.addView(view);
            // The global index is i plus the page offset, so item 1 on page 2 reads list index 13.
            showItem(view, list.get(i + position * pageSize));
        }
    }


    private void showItem(View view, final MyServiceCategoryDTO dto) {
        ImageView image = (ImageView) view.findViewById(R.id.image_service);
        // The icon URL is formatted with 80 before loading, and R.drawable.icon is passed along to
        // displayImage.
        final String url = UniversalImageLoaderUtils.getFormatUrl(dto.getIconUrl(), 80);
        UniversalImageLoaderUtils.displayImage(url, image, R.drawable.icon);
        TextView textName = (TextView) view.findViewById(R.id.text_service_name);
        textName.setText(dto.getName());

        if (dto.isMore()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityServiceCategoryMore.startAction(mActivity, dto.getName(), dto.getId(),
                            CommonConfig.getServiceUrl());
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's activity to be a CommonActivity; on success
                    // the hosting screen is finished.
                    ServiceUtils.accessService((CommonActivity) mActivity, dto.getUrl(), dto.getServiceId(),
                            dto.getName(), new ServiceUtils.OnServiceAccessListener() {
                                @Override
                                public void success() {
                                    mActivity.finish();
                                }
                            });

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Page count rounded up: 12 items give 2 pages, 13 give 2 + 1 = 3, and an empty list gives
        // 0.
        if (list.size() % pageSize == 0) {
            return list.size() / pageSize;
        } else {
            return list.size() / pageSize + 1;
        }
    }


}
