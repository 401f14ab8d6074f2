/*
 * A plain holder with no checks: both fields start as null, and the setters store the given list
 * and map references, so later changes to those objects show through.
 */
package com.pelnetro.common.params;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件上传参数：文件列表及附带的文本参数
 */
public class UploadFilesParams {
    private List<File> files;
    private Map<String, String> params;

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
