/*
 * Fresco network fetcher built on HttpURLConnection; the constructor only forwards the shared HTTP
 * timeout, in milliseconds, to the parent.
 */
package com.pelnetro.common;

import android.content.Context;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.pelnetro.common.constants.Constants;

/**
 * 大图浏览（Fresco）的网络图片下载器
 */
public class ElnImageDownloaderFetcher extends HttpUrlConnectionNetworkFetcher {

    public ElnImageDownloaderFetcher(Context context) {
        super(Constants.HTTP_OVER_TIME_MS);
    }
}
