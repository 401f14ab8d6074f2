/*
 * Loads images into views, through an installed IImageLoader when there is one and otherwise
 * through Glide. It also decodes resource bitmaps cheaply and keeps screen size values in shared
 * static fields.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnetro.common.interfaces.IImageLoader;
import com.pelnetro.common.interfaces.ImageLoaderCreater;

import java.io.InputStream;

/**
 * 图片加载：使用 ImageLoaderCreater 设置的实现，未设置时用 Glide。
 */
public class UniversalImageLoaderUtils {

    /** 屏幕宽高（启动页写入） */
    public static int ScreenWidth;
    /**
     * Both sizes are 0 until some code writes them, so any caller that reads them must run after
     * that write.
     */
    public static int ScreenHeight;

    public static void displayImage(String url, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // An installed loader takes over the whole call, including how defaultRes is used.
        IImageLoader loader = ImageLoaderCreater.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(url, imageView, defaultRes);
            return;
        }
        RequestOptions options = new RequestOptions();
        // A value of 0 means no placeholder: Glide leaves the view empty while loading and when
        // the load fails.
        if (defaultRes != 0) {
            // The same image covers loading, a failed load and a null url (the fallback case).
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** 显示本地资源图片 */
    public static void displayLoaclImage(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 指定尺寸的图片地址。服务端没有缩略图参数约定，地址原样返回。
     */
    public static String getFormatUrl(String url, int size) {
        return url;
    }

    /** 以 RGB_565 读取资源图片 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x1000 image takes
        // about 2 MB rather than 4 MB. It has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            // Returns null when the stream cannot be decoded. The finally block closes the stream
            // on both paths.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
