/*
 * Adds nothing to OkHttpUtils, so it uploads the same multipart request and delivers results the
 * same way.
 */
package com.pelnetro.common.http.oss;

import com.pelnetro.common.http.okhttp.OkHttpUtils;
import com.pelnetro.common.http.upload.IFileUpload;

/**
 * 文件上传（oss）：没有 OSS 客户端，按同样的 multipart 方式上传到服务端的上传接口。
 */
public class OssFileUploadUtils extends OkHttpUtils implements IFileUpload {

    public OssFileUploadUtils() {
    }
}
