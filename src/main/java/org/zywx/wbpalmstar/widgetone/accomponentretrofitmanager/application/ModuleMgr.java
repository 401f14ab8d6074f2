/*
 * Posts a JSON string to a URL on a pooled background thread and delivers the parsed outcome to a
 * RequestComplete on the main thread. reqPostJsonNoCacheHttp is the entry point: it hands the work
 * to the shared executor, post performs the blocking HTTP exchange and unwraps the server's code,
 * content and message envelope into an HttpResponse, and the main-looper handler runs the
 * callback. One instance exists, reached through getHttpMgr, so all callers share its thread pool
 * and handler.
 */
package org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.http.HeaderParamsInits;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Raw-JSON requests to the backend, answered on the main thread. */
public class ModuleMgr {

    private static final ModuleMgr HTTP_MGR = new ModuleMgr();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ModuleMgr getHttpMgr() {
        return HTTP_MGR;
    }

    public void reqPostJsonNoCacheHttp(final Context context, final String url, final String json, final RequestComplete complete) {
        // The queued task keeps the application context rather than the caller's, since it
        // outlives this call.
        final Context app = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = post(app, url, json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reached for every request, failed ones included, so complete is called
                        // exactly once and always on the main thread.
                        complete.onRequestComplete(response);
                    }
                });
            }
        });
    }

    private static HttpResponse post(Context context, String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(Constants.HTTP_OVER_TIME_MS);
            connection.setReadTimeout(Constants.HTTP_OVER_TIME_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Set after Content-Type, so a header map entry with that name replaces it.
            for (Map.Entry<String, String> header : HeaderParamsInits.getInstance(context).getHeaderMap().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            // Status 400 and above reads the error stream, which can be null; the loop below then
            // reads nothing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // A body that is empty or not a JSON object throws here and ends as -1, even though
            // the server answered.
            JsonObject envelope = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            // Example: {"code":200,"content":{"a":1}} gives code 1 with the text {"a":1}; a
            // missing or null content gives empty text.
            if (envelope.has("code") && envelope.get("code").getAsInt() == 200) {
                JsonElement content = envelope.get("content");
                return new HttpResponse(1, content == null || content.isJsonNull() ? "" : content.toString(), true);
            }
            // Any other code, or none, gives 0 with the message, e.g. code 500 with message x
            // gives (0, x, true).
            return new HttpResponse(0, envelope.has("message") ? envelope.get("message").getAsString() : "", true);
        } catch (Exception e) {
            // Network, stream and parsing errors, a non-numeric code included, all collapse to -1
            // with serverResponse false.
            return new HttpResponse(-1, "", false);
        }
    }
}
