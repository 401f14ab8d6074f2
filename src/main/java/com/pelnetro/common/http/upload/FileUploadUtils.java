/*
 * Routes every upload through one replaceable IFileUpload backend, which is created with
 * OkHttpUtils when the class loads. General file uploads go to the backend's upload methods on the
 * file URL. Picture uploads go to its uploadWithCompress methods on the picture URL. Each upload
 * resolves its URL at call time, from a lazily defaulted relative path passed through
 * CommonConfig.getUrl. The backend and both paths are static state shared by all callers.
 * init(IFileUpload) swaps the backend and init(Context) forwards to whichever backend is current,
 * so swap first and then initialise. A helper also builds a progress dialog whose cancel is tied
 * to the activity's state.
 */
package com.pelnetro.common.http.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileUploadUtils {

    /**
     * 默认实现OkHttp
     */
    private static IFileUpload fileUpload = new OkHttpUtils();

    /**
     * 上传文件的URL
     */
    private static String URL_UPLOAD_FILE = "";

    /**
     * 上传图片的URL：图片经过压缩处理后再上传
     */
    private static String URL_UPLOAD_PICS = "";

    /**
     * TextUtils.isEmpty is true for both null and "", so setting either value makes the next read
     * restore the default path. The returned path is relative and gets its host only through
     * CommonConfig.getUrl in the upload methods.
     */
    public static String getUrlUploadFile() {
        if(TextUtils.isEmpty(URL_UPLOAD_FILE)){
            URL_UPLOAD_FILE = "/zuul/tongplatform/common/third-party-extranet/v1/attachment/upload-files";
        }
        return URL_UPLOAD_FILE;
    }

    /**
     * Not validated. Every upload re-reads the path, so a new value applies from the next upload
     * call onward.
     */
    public static void setUrlUploadFile(String urlUploadFile) {
        URL_UPLOAD_FILE = urlUploadFile;
    }

    /**
     * Same lazy default as the file path. For example, after setUrlUploadPics(null) the next call
     * stores and returns the built-in picture path.
     */
    public static String getUrlUploadPics() {
        if(TextUtils.isEmpty(URL_UPLOAD_PICS)){
            URL_UPLOAD_PICS = "/zuul/tongplatform/common/third-party-extranet/v1/attachment/upload-pics";
        }
        return URL_UPLOAD_PICS;
    }

    public static void setUrlUploadPics(String urlUploadPics) {
        URL_UPLOAD_PICS = urlUploadPics;
    }

    /**
     * Only replaces the reference; it does not initialise the new backend. Call init(Context)
     * afterwards if the backend needs a context, or that context goes to the previous backend.
     */
    public static void init(IFileUpload fileUpload) {
        FileUploadUtils.fileUpload = fileUpload;
    }

    /**
     * 上传文件【附件】，无参数（文件格式不限制）
     *
     * @param files               要上传的文件列表
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadFiles(final Context context, List<File> files,
                                   final UploadResultHandler<Object> uploadResultHandler) {
        // Resolved on every call rather than cached, so changes from setUrlUploadFile take effect
        // on the following upload.
        String url = CommonConfig.getUrl(getUrlUploadFile());
        fileUpload.upload(url, context, files, uploadResultHandler);
    }

    /**
     * 上传文件【附件】，带参数（文件格式不限制）
     *
     * @param files               要上传的文件列表
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadFiles(final Context context, List<File> files, Map<String, Object> params,
                                   final UploadResultHandler<Object> uploadResultHandler) {
        String url = CommonConfig.getUrl(getUrlUploadFile());
        // Same route as the overload above, with the extra params forwarded unchanged to the
        // backend.
        fileUpload.upload(url, context, files, params,uploadResultHandler);
    }

    /**
     * 上传文件【附件】，带参数&进度监测（文件格式不限制）
     *
     * @param files               要上传的文件列表
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     * @param requestListener     进度监听
     */
    public static void uploadFiles(final Context context, List<File> files, Map<String, Object> params,
                                   final UploadResultHandler<Object> uploadResultHandler,
                                   final UIProgressRequestListener requestListener) {
        String url = CommonConfig.getUrl(getUrlUploadFile());
        // The progress listener is handed straight to the backend; this class reports no progress
        // itself.
        fileUpload.upload(url, context, files, params, uploadResultHandler, requestListener);
    }

    /**
     * 上传图片列表，无参数
     *
     * @param files               要上传的文件列表
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadPics(final Context context, List<File> files,
                                  final UploadResultHandler<Object> uploadResultHandler) {
        String url = CommonConfig.getUrl(getUrlUploadPics());
        // Picture uploads differ from uploadFiles only in URL and in using uploadWithCompress,
        // which leaves any compression to the backend.
        fileUpload.uploadWithCompress(url, context, files, uploadResultHandler);
    }

    /**
     * 上传图片列表，带参数
     *
     * @param files               要上传的文件列表
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadPics(final Context context, List<File> files, Map<String, Object> params,
                                  final UploadResultHandler<Object> uploadResultHandler) {
        String url = CommonConfig.getUrl(getUrlUploadPics());
        fileUpload.uploadWithCompress(url, context, files, params, uploadResultHandler);
    }

    /**
     * 上传图片列表，带参数&进度
     *
     * @param files               要上传的文件列表
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     * @param requestListener     进度条
     */
    public static void uploadPics(final Context context, List<File> files, Map<String, Object> params,
                                  final UploadResultHandler<Object> uploadResultHandler,
                                  final UIProgressRequestListener requestListener) {
        String url = CommonConfig.getUrl(getUrlUploadPics());
        fileUpload.uploadWithCompress(url, context, files, params, uploadResultHandler, requestListener);
    }

    /**
     * 上传图片，无参数
     *
     * @param file                文件
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadPic(final Context context, File file,
                                 final UploadResultHandler<Object> uploadResultHandler) {
        // Wraps the single file in a new one-element list, so the list-based backend method serves
        // single pictures too.
        List<File> files = new ArrayList<>();
        files.add(file);
        String url = CommonConfig.getUrl(getUrlUploadPics());
        fileUpload.uploadWithCompress(url, context, files, uploadResultHandler);
    }

    /**
     * 上传图片，带参数
     *
     * @param file                要上传的文件
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     */
    public static void uploadPic(final Context context, File file, Map<String, Object> params,
                                 final UploadResultHandler<Object> uploadResultHandler) {
        // Same single-element wrapping as above, with params forwarded.
        List<File> files = new ArrayList<>();
        files.add(file);
        String url = CommonConfig.getUrl(getUrlUploadPics());
        fileUpload.uploadWithCompress(url, context, files, params, uploadResultHandler);
    }

    /**
     * 上传图片，带参数&进度
     *
     * @param file                要上传的文件
     * @param params              额外的参数
     * @param uploadResultHandler 上传的结果回调
     * @param requestListener     进度条
     */
    public static void uploadPic(final Context context, File file, Map<String, Object> params,
                                 final UploadResultHandler<Object> uploadResultHandler,
                                 final UIProgressRequestListener requestListener) {
        // Same wrapping, with both params and the progress listener forwarded.
        List<File> files = new ArrayList<>();
        files.add(file);
        String url = CommonConfig.getUrl(getUrlUploadPics());
        fileUpload.uploadWithCompress(url, context, files, params, uploadResultHandler, requestListener);
    }

    public static void init(Context context) {
        // Acts on whatever backend is current at call time, so its effect depends on whether
        // init(IFileUpload) ran before it.
        fileUpload.init(context);
    }

    /**
     * 获取dialog,只能在Activity中使用
     */
    public static ProgressDialog createProgressDialog(final Activity activity,String message) {
        //初始化dialog
        ProgressDialog mProgressDialog = new ProgressDialog(activity) {
            // A cancel request, such as the back key allowed by setCancelable(true), is dropped
            // when the activity is null or finishing. The dialog then stays open in those cases.
            @Override
            public void cancel() {
                if (activity != null && !activity.isFinishing()) {
                    super.cancel();
                }
            }
        };
        mProgressDialog.setMessage(message);
        // Outside touches never dismiss the dialog; only the back key can, and it goes through the
        // guarded cancel above.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        return mProgressDialog;
    }

}
