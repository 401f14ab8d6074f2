/*
 * Uploads files as a multipart POST. Every upload overload ends in start, which runs on a shared
 * two-thread pool. It builds a MultipartEntity from the text params and the "files" parts,
 * compressing images first if asked. post sends the entity over HttpURLConnection with a fixed
 * length and reports progress. The JSON reply is then routed to onSuccess or onFail. All callbacks
 * pass through deliver, so they run on the main thread.
 */
package com.pelnetro.common.http.okhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.http.upload.IFileUpload;
import com.pelnetro.common.http.upload.MultipartEntity;
import com.pelnetro.common.http.upload.UIProgressRequestListener;
import com.pelnetro.common.http.upload.UploadResultHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件上传（fast）：multipart/form-data POST，文件字段名为 files，其他参数为文本字段；结果在主线程回调。
 */
public class OkHttpUtils implements IFileUpload {

    /**
     * compress halves the image size until its longest side is at most this many pixels.
     */
    private static final int MAX_IMAGE_SIDE = 1280;
    /**
     * Static, so all instances share it: at most two uploads run at once, and later ones queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils() {
    }

    /**
     * Does nothing, so an upload needs no earlier init call.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void upload(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {
        // Short overloads pass null for params and listener; both are treated as absent.
        upload(url, context, files, null, uploadResultHandler, null);
    }

    @Override
    public void upload(String url, Context context, List<File> files, Map<String, Object> params, UploadResultHandler<Object> uploadResultHandler) {
        upload(url, context, files, params, uploadResultHandler, null);
    }

    @Override
    public void upload(String url, Context context, List<File> files, Map<String, Object> params,
                       UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener requestListener) {
        // The plain upload path; files are sent unchanged.
        start(url, context, files, params, false, uploadResultHandler, requestListener);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {
        uploadWithCompress(url, context, files, null, uploadResultHandler, null);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params, UploadResultHandler<Object> uploadResultHandler) {
        uploadWithCompress(url, context, files, params, uploadResultHandler, null);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                                   UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener requestListener) {
        // The compressing path; each file goes through compress before it is added.
        start(url, context, files, params, true, uploadResultHandler, requestListener);
    }

    private void start(final String url, final Context context, final List<File> files, final Map<String, Object> params,
                       final boolean compress, final UploadResultHandler<Object> handler, final UIProgressRequestListener listener) {
        // The whole job, including compression and network I/O, runs off the caller's thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MultipartEntity entity = new MultipartEntity();
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            // Params are written first, in the map's order. A null value becomes
                            // "", and any other value uses String.valueOf (Integer 5 becomes "5").
                            entity.addStringPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                        }
                    }
                    if (files != null) {
                        for (File file : files) {
                            // Null entries are skipped. A null or empty list sends only the text
                            // parts.
                            if (file == null) {
                                continue;
                            }
                            // Every file uses the same field name "files".
                            entity.addFilePart("files", compress ? compress(context, file) : file);
                        }
                    }
                    final JsonObject response = post(url, context, entity, listener);
                    JsonElement code = response.get("code");
                    // The code is compared as a string, so both 200 and "200" match. A code that
                    // is an object or array makes getAsString throw, which leads to the catch
                    // below.
                    if (code != null && "200".equals(code.getAsString())) {
                        final JsonElement content = response.get("content");
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    // A JSON null content and a missing content both reach
                                    // onSuccess as null.
                                    handler.onSuccess(content instanceof JsonNull ? null : content);
                                }
                            }
                        });
                    } else {
                        JsonElement message = response.get("message");
                        // A missing or null message falls back to the fixed upload-failed text.
                        fail(handler, message == null || message.isJsonNull() ? "上传失败" : message.getAsString());
                    }
                } catch (Exception e) {
                    // Any exception lands here, including I/O, a body that is not JSON or a reply
                    // that is not an object, and all of them get the same network message.
                    Log.w("OkHttpUtils", "upload failed", e);
                    fail(handler, "上传失败，请检查网络");
                }
            }
        });
    }

    private JsonObject post(String url, Context context, MultipartEntity entity, final UIProgressRequestListener listener) throws Exception {
        // Each upload opens its own connection, and the finally block below always disconnects it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(Constants.HTTP_OVER_TIME_MS);
            connection.setReadTimeout(Constants.HTTP_OVER_TIME_MS);
            connection.setDoOutput(true);
            // The shared headers are applied first. The Content-Type set next replaces any header
            // of the same name.
            for (Map.Entry<String, String> header : HeaderParamsInits.getInstance(context).getHeaderMap().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            final long total = entity.getContentLength();
            // Fixed-length streaming sends the body without buffering it. The byte count must
            // exactly equal what writeTo writes.
            connection.setFixedLengthStreamingMode(total);
            // Counts every byte written on its way to the connection. Both write forms are
            // overridden so that each byte is counted once.
            OutputStream out = new FilterOutputStream(connection.getOutputStream()) {
                long written;

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    progress(len);
                }

                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    progress(1);
                }

                private void progress(int len) {
                    written += len;
                    // Each write posts one main-thread callback. done becomes true on the write
                    // that brings the count to total.
                    if (listener != null) {
                        final long done = written;
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIRequestProgress(done, total, done >= total);
                            }
                        });
                    }
                }
            };
            try {
                entity.writeTo(out);
            } finally {
                // Closing in finally ends the request body even when writeTo throws.
                out.close();
            }
            int status = connection.getResponseCode();
            // An HTTP error status reads the error stream, so a JSON error body can still supply
            // its message. A missing stream leaves the body empty, which fails to parse and ends
            // in the catch.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
            }
            // The whole body is decoded with Constants.DEFAULT_CHARSET and must be a JSON object.
            return JsonParser.parseString(new String(body.toByteArray(), Constants.DEFAULT_CHARSET)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** 把图片缩小到最长边不超过 MAX_IMAGE_SIDE 并存为 JPEG；不是图片时返回原文件 */
    private static File compress(Context context, File file) {
        // The first decode reads only the dimensions and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded as an image is uploaded unchanged.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        int sampleSize = 1;
        // Power-of-two sampling with integer division: 4000x3000 needs 2000 > 1280, then 1000, so
        // sampleSize is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and this decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Written to the app cache as JPEG at quality 80. The name has a timestamp and ends in
        // .jpg whatever the source type.
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (IOException e) {
            // If the JPEG cannot be written, the original file is sent instead.
            return file;
        } finally {
            // Frees the pixels on both paths; the bitmap is not needed after it is written.
            bitmap.recycle();
        }
    }

    /**
     * A null handler makes the failure silent.
     */
    private void fail(final UploadResultHandler<Object> handler, final String message) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFail(message);
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        // Posted runnables run in order, so progress callbacks arrive before the final result.
        mainHandler.post(runnable);
    }
}
