/*
 * Binds each ServiceListDTO into a grid cell built from the layout id given to the constructor.
 * Each cell gets the service name, its icon image with a default drawable passed to the loader,
 * and a remind badge.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/** Grid cell of a service: icon, name and its remind mark (type 0 = none). */
public class CommonServiceAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {

    public CommonServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListDTO item) {
        helper.setText(R.id.service_name_text, item.getName());
        UniversalImageLoaderUtils.displayImage(item.getIconUrl(), (ImageView) helper.getView(R.id.service_iv), R.drawable.img_default_1_1);
        TextView remind = helper.getView(R.id.service_remind_tv);
        // Any remind type other than 0 shows the badge, even when its text is empty.
        remind.setVisibility(item.getRemindStyleType() == 0 ? View.GONE : View.VISIBLE);
        // Null or empty content is replaced by an empty string, so setText never receives null.
        // Because the text is set on every bind, a recycled cell always shows the current item's
        // text.
        remind.setText(TextUtils.isEmpty(item.getRemindStyleContent()) ? "" : item.getRemindStyleContent());
    }
}
