/*
 * Plain bean of an uploaded file's id and path. Both are null until set. Being Serializable, it
 * can pass through Java serialization.
 */
package com.pelnetro.common.http.upload;

import java.io.Serializable;

/**
 * 上传后的文件信息
 */
public class FileResultDTO implements Serializable {
    private String fileId;
    private String filePath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
