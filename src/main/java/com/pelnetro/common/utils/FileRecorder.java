/*
 * Appends debug text lines to a file on external storage, by default a folder named ATest at the
 * storage root and a file named after the current date and time. writeData does nothing while
 * enable is false. Otherwise it writes once storage permission is held, first asking an Activity
 * for the permission if needed. Each write creates any missing folder and file, then appends the
 * text with a CRLF ending.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 调试使用
 * 讲日志输出到手机内存的中的文件
 * 使用流程为：
 * 1.先创建一个 FileRecorder对象   FileRecorder fileRecorder=new FileRecorder();
 * 2.向文件中输入内容
 * fileRecorder.writeData(this,"测试   11");
 * <p>
 * 默认 enable=false，此时不写入
 */
public class FileRecorder {
    private String fileName;
    private String filePath;
    /**
     * While this is false, writeData returns at once.
     */
    private boolean enable=false;

    public FileRecorder() {
        init();
    }

    public FileRecorder(String filePath,String fileName) {
        this.fileName = fileName;
        this.filePath = filePath;
        init();

    }

    /**
     * Fills in only a folder or file name that is null or empty; the name is fixed here, so one
     * recorder always writes to one file.
     */
    private void init(){
        if (StringUtil.isEmpty(fileName)) {
            //使用时间作为文件名称
            fileName = DateUtil.getNowDateTime() + ".txt";
        }

        if (StringUtil.isEmpty(filePath)) {
            //使用默认路径
            // 手机盘根目录
            filePath = Environment.getExternalStorageDirectory().getPath() +
                    File.separator + "ATest";
        }
    }

    /**
     * 默认使用当前时间为文件名，sdCard外部存储的ATest文件夹下保存
     *
     * @param info
     */
    public void writeData(final Context context, final String info) {
        if(!enable){
            return ;
        }

        // When permission is missing and the context is not an Activity, the line is dropped
        // without notice.
        if (PermissionUtils.isWRITE_EXTERNAL_STORAGE(context)) {
            writeTxtToFile(info, filePath, fileName);
        } else if (context instanceof Activity) {
            PermissionUtils.requestPermission((Activity) context, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    writeTxtToFile(info, filePath, fileName);
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });
        }
    }

    /**
     * 将字符串写入到文本文件中
     *
     * @param strcontent
     * @param filePath
     * @param fileName
     */
    private void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        if (!filePath.endsWith(File.separator)) {
            // Adds the trailing separator so that the folder and name join correctly: ATest plus
            // log.txt becomes ATest/log.txt.
            filePath += File.separator;
        }
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                // mkdirs also creates missing parent folders, which the single-level mkdir in
                // makeRootDirectory does not.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // rwd mode pushes each write through to the device, and seeking to the current length
            // makes it append rather than overwrite.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            // The bytes use the platform's default charset.
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            // Write errors are only logged, and the caller is not told.
            Log.e("TestFile", "Error on write File:" + e);
        }
    }


    /**
     * 生成文件
     *
     * @param filePath    文件夹路径
     * @param strFilePath 要生成的文件名
     * @return
     */
    private File makeFilePath(String filePath, String strFilePath) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + strFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     *
     * @param filePath
     */
    private static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }
}
