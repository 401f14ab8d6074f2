/*
 * Subclasses receive one typed result through onSuccess; there is no separate failure method.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel;

/**
 * 轮播数据回调
 */
public abstract class AppResultHandler<T> {
    public abstract void onSuccess(T result);
}
