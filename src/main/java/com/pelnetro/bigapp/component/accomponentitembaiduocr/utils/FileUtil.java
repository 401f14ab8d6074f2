/*
 * The file name is fixed inside the app's private files directory, so each new capture replaces
 * the previous picture.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The picture the OCR camera writes and recognition reads. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
