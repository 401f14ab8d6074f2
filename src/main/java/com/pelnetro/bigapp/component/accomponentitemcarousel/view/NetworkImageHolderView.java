/*
 * Binds one carousel page from a CarouselDetailDTO: initView finds the rounded image view and the
 * gif view, and updateUI fills them along with the title, source and label texts. Images load
 * through Universal Image Loader with memory and disk caching. When the picture id names a gif and
 * its file is already in the disk cache, the gif is decoded from that file and the static view
 * hidden. Otherwise the static image is loaded and the gif check repeats once loading completes.
 * The info strip is hidden when title, source and label are all empty.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.component.accomponentitemcarousel.R;
import com.bigkoo.convenientbanner.holder.Holder;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NetworkImageHolderView extends Holder<CarouselDetailDTO> {
    private RoundedImageView imageView;
    private GifImageView img_gif;
    private float mRadius;
    private ImageLoader mImageLoader;
    private Context mContext;
    private static final double IMAGE_ZOOM_SCALE = 3;
    /**
     * The radius is in dp and is converted to pixels in updateUI.
     */
    public NetworkImageHolderView(View itemView, Context mContext, float mRadius) {
        super(itemView);
        this.mRadius = mRadius;
        this.mContext = mContext;
    }

    @Override
    public void initView(View itemView) {
        mImageLoader = ImageLoader.getInstance();
        // Sets the default listener on the shared ImageLoader, so it applies to every display
        // through that singleton that passes no listener of its own; its callbacks do nothing.
        ImageLoader.getInstance().setDefaultLoadingListener(imageLoadingListener);
        imageView = (RoundedImageView) itemView.findViewById(R.id.holder_iv);
        img_gif = (GifImageView) itemView.findViewById(R.id.img_gif);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 for both sizes means match parent, so the image fills the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        imageView.setLayoutParams(params);
    }

    /**
     * ImageScaleType.NONE decodes the bitmap at full size and ARGB_8888 uses 4 bytes per pixel;
     * errorImageId is shown when loading fails.
     */
    public static DisplayImageOptions getDisplayImageOptions(int errorImageId) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(errorImageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    @Override
    public void updateUI(final CarouselDetailDTO data) {

        // A radius of 0 leaves the corners as the layout sets them.
        if (mRadius != 0f) {
            imageView.setCornerRadius(SystemUtils.dip2px(mContext, mRadius));
        }

        final String imgUrl = data.getPicUrl();
        File file = DiskCacheUtils.findInCache(imgUrl, mImageLoader.getDiskCache());
        final String picId = data.getPicId();
        // A gif is recognised only by ".gif" or ".GIF" in the picture id, so an id such as
        // "banner.Gif" is treated as a static image.
        if (file != null && file.exists() && (picId.contains(".gif") || picId.contains(".GIF"))) {
            setGifView(picId, file);
        } else {
            // The static image is loaded first, with img_default_4_3 shown if loading fails.
            mImageLoader.displayImage(imgUrl, imageView, getDisplayImageOptions(R.drawable.img_default_4_3), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    imageView.setVisibility(View.VISIBLE);
                    img_gif.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Looks the file up again because the first lookup in updateUI ran before the
                    // download had reached the disk cache.
                    File file = DiskCacheUtils.findInCache(imgUrl, mImageLoader.getDiskCache());
                    if (file != null && file.exists()) {
                        String id = data.getPicId();
                        if (id.contains(".gif") || id.contains(".GIF")) {
                            setGifView(id, file);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            img_gif.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        img_gif.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        TextView title_tv = (TextView) itemView.findViewById(R.id.title_tv);
        String title = data.getTitle();
        title_tv.setText(title);

        TextView source_tv = (TextView) itemView.findViewById(R.id.source_tv);
        String source = data.getSource();
        source_tv.setText(source);
        TextView tag_tv = (TextView) itemView.findViewById(R.id.tag_tv);
        String label = data.getLabel();
        // The tag container is shown only when there is a label to put in it.
        if (StringUtil.isEmpty(label)) {
            itemView.findViewById(R.id.tag_rl).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.tag_rl).setVisibility(View.VISIBLE);
            tag_tv.setText(label);
        }

        // The whole info strip disappears only when all three texts are empty; any one of them
        // keeps it visible.
        if (StringUtil.isEmpty(label) && StringUtil.isEmpty(source) && StringUtil.isEmpty(title)) {
            itemView.findViewById(R.id.layout_banner_info).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.layout_banner_info).setVisibility(View.VISIBLE);
        }
    }

    public void setGifView(String picId, File file) {

        // Repeats the callers' gif test, so a non-gif id leaves both views unchanged.
        if (picId.contains(".gif") || picId.contains(".GIF")) {
            try {
                final GifDrawable gifFromFile = new GifDrawable(file);

                gifFromFile.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        // Resetting after each completed loop starts the animation again from its
                        // first frame.
                        gifFromFile.reset();
                    }
                });
                img_gif.setImageDrawable(gifFromFile);
                imageView.setVisibility(View.GONE);
                img_gif.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                // If decoding fails the views keep their current visibility, so the static image
                // stays in place.
                e.printStackTrace();
            }
        }

    }
}
