package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/** Two-column cells of a topic group (name, remark, small or large icon); a tap opens the service. */
public class CategoryTopicStyle2ItemAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {
    private final boolean isSmallIcon;

    public CategoryTopicStyle2ItemAdapter(final Activity activity, int layoutResId, boolean isSmallIcon) {
        super(layoutResId);
        this.isSmallIcon = isSmallIcon;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceUtils.setSourseModule("ACComponentItemServiceTopic");
                ServiceUtils.accessService(activity, (ServiceListDTO) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListDTO item) {
        helper.setText(R.id.item_home_entry_list_new_name_tv, item.getName());
        helper.setText(R.id.item_home_entry_list_new_content_tv, item.getRemark());
        ImageView shown = helper.getView(isSmallIcon ? R.id.item_home_entry_list_new_s_iv : R.id.item_home_entry_list_new_b_iv);
        helper.getView(isSmallIcon ? R.id.item_home_entry_list_new_b_iv : R.id.item_home_entry_list_new_s_iv).setVisibility(View.GONE);
        UniversalImageLoaderUtils.displayImage(item.getIconUrl(), shown, R.drawable.img_default_1_1);
    }
}
