/*
 * Banner page holder: initView finds img_iv in the page view, and updateUI loads the resource's
 * picPath into it, with img_default_banner as the fallback image. updateUI relies on initView
 * having set imageView first.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * One banner page: the resource's picture.
 */
public class NetworkImageHolderView extends Holder<ResourceRecommendManageDTO> {
    private ImageView imageView;

    public NetworkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.img_iv);
    }

    @Override
    public void updateUI(ResourceRecommendManageDTO data) {
        UniversalImageLoaderUtils.displayImage(data.getPicPath(), imageView, R.drawable.img_default_banner);
    }
}
