/*
 * Static shortcut that passes the URL and view to UniversalImageLoaderUtils with 0 as the default
 * resource.
 */
package com.pelnetro.common.imageloader;

import android.widget.ImageView;

import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * 加载网络图片（无占位图）
 */
public class UniversalImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        UniversalImageLoaderUtils.displayImage(url, imageView, 0);
    }
}
