/*
 * onSuccess must be implemented. onFail does nothing unless overridden, so failures are silent by
 * default.
 */
package com.pelnetro.common.http.upload;

/**
 * 上传结果回调（主线程）：成功时 data 为接口返回的 content
 */
public abstract class UploadResultHandler<T> {

    public abstract void onSuccess(T data);

    public void onFail(String message) {
    }
}
