/*
 * IImageLoader backed by Universal-Image-Loader, with memory and disk caching on every call.
 * ImageLoader must be configured before displayImage is called. A nonzero defaultRes is used for
 * the loading, empty-URI and failed states. Plain absolute paths are wrapped into file URIs first.
 */
package com.pelnetro.common.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.pelnetro.common.interfaces.IImageLoader;

/**
 * 用 Universal-Image-Loader 加载图片（需已初始化 ImageLoader）
 */
public class UILImageLoader implements IImageLoader {

    @Override
    public void displayImage(String url, ImageView imageView, int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // With 0 no placeholders are set, so the view keeps what it had until the image loads.
        if (defaultRes != 0) {
            builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        // Universal-Image-Loader reads only URIs with a scheme; a picked or taken picture comes as a plain path.
        if (url != null && url.startsWith("/")) {
            url = ImageDownloader.Scheme.FILE.wrap(url);
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }
}
