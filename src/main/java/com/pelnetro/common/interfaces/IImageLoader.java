package com.pelnetro.common.interfaces;

import android.widget.ImageView;

/**
 * 图片加载实现
 */
public interface IImageLoader {

    /** defaultRes 为 0 时不设置占位图 */
    void displayImage(String url, ImageView imageView, int defaultRes);
}
