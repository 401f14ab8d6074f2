package com.pelnetro.common.detail;

import java.io.Serializable;

/** A file attached to an article. */
public class FileListDTO implements Serializable {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
