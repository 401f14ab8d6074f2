/*
 * Receives the bytes written so far, the total and a done flag that becomes true when the written
 * count reaches the total. OkHttpUtils calls it on the main thread.
 */
package com.pelnetro.common.http.upload;

/**
 * 上传进度回调（主线程）
 */
public abstract class UIProgressRequestListener {

    public abstract void onUIRequestProgress(long bytesWrite, long contentLength, boolean done);
}
