/*
 * Process-wide holder of the chosen IImageLoader. init creates one instance from a class, and
 * later calls replace it.
 */
package com.pelnetro.common.interfaces;

/**
 * 当前使用的图片加载实现（未设置时由 UniversalImageLoaderUtils 用 Glide 加载）
 */
public class ImageLoaderCreater {

    private static final ImageLoaderCreater INSTANCE = new ImageLoaderCreater();
    private IImageLoader imageLoader;

    public static ImageLoaderCreater getInstance() {
        return INSTANCE;
    }

    public void init(Class<? extends IImageLoader> loaderClass) {
        try {
            // The class needs an accessible no-argument constructor. Any failure is rethrown as
            // IllegalArgumentException, and the previous loader is kept.
            imageLoader = loaderClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + loaderClass, e);
        }
    }

    /**
     * Null until init succeeds.
     */
    public IImageLoader getImageLoader() {
        return imageLoader;
    }
}
