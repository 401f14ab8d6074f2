/*
 * Reads a whole asset file into memory in 4096-byte chunks and decodes it as UTF-8. Any error
 * while opening or reading gives an empty string, which callers cannot tell apart from an empty
 * file.
 */
package com.pelnetro.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /** assets 中文本文件的内容，读取失败时为 "" */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                // The finally block closes the stream even when reading or decoding throws, before
                // the outer catch returns "".
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
