/*
 * The contract an upload back end fulfils. Each of upload and uploadWithCompress has three
 * overloads: files only, files plus text params, and files plus params plus a progress listener.
 * Results go to UploadResultHandler, and progress goes to UIProgressRequestListener.
 * uploadWithCompress shrinks images before sending them.
 */
package com.pelnetro.common.http.upload;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件上传的实现方式
 */
public interface IFileUpload {

    /**
     * Takes a Context before use; an implementation may leave it empty.
     */
    void init(Context context);

    void upload(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler);

    void upload(String url, Context context, List<File> files, Map<String, Object> params,
                UploadResultHandler<Object> uploadResultHandler);

    /**
     * The full form; the other upload overloads carry less and can delegate to it.
     */
    void upload(String url, Context context, List<File> files, Map<String, Object> params,
                UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener requestListener);

    /** 图片压缩后再上传 */
    void uploadWithCompress(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler);

    void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                            UploadResultHandler<Object> uploadResultHandler);

    void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                            UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener requestListener);
}
