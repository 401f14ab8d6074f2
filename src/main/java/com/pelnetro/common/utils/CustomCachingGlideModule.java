/*
 * Configures Glide's caches: a memory cache and a bitmap pool 20% larger than the sizes calculated
 * for two screens of images, and a disk cache in the app's internal cache directory.
 */
package com.pelnetro.common.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide图片加载配置类
 */
@GlideModule
public class CustomCachingGlideModule extends AppGlideModule {
    /**
     * The disk cache holds 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an int.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 获取默认的 MemorySizeCalculator 对象
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator
                .Builder(context)
                .setMemoryCacheScreens(2) // 设置占用屏幕的占比为2 即图片的内存缓存大小是屏幕分辨率的2倍
                .build(); // 创建 MemorySizeCalculator 对象
        //设置内存缓存 大小计算器
        builder.setMemoryCache(new LruResourceCache(memorySizeCalculator.getMemoryCacheSize()));

        //重新配置磁盘缓存策略,磁盘内存缓存大小 500M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));


        //将MemorySizeCalculator计算出来的缓存大小+20%
        int defaultMemoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();
        // 20% above the calculated size, so 40 MB becomes 48 MB; the cast drops fractions.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        // This cache replaces the one set earlier from the same calculator; the builder keeps only
        // the last call.
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    /**
     * Glide then skips scanning the manifest for modules, so this annotated module alone
     * configures it.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // 返回 false 避免多次解析 AndroidManifest 节约内存
        return false;
    }
}
