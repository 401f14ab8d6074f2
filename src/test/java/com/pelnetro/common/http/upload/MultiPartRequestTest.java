/*
 * Writes a small UTF-8 file into the app cache, adds it as the "files" part of a MultiPartRequest
 * and sends it through a real Volley queue. The success listener collects parsed JSON answers in a
 * list and the error listener fails the test. After the first answer the queue is stopped, the
 * answer's code must be 200, and the bytes stored on the test server, looked up by the last path
 * segment of the returned url, must equal the local file.
 */
package com.pelnetro.common.http.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.pelnetro.TestApp;
import com.pelnetro.common.config.CommonConfig;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A multipart request sent through Volley's queue reaches the upload endpoint, which keeps its file. */
public class MultiPartRequestTest extends TestApp {

    @Test
    public void multipartUploadStoresTheFile() throws Exception {
        File file = new File(app.getCacheDir(), "form.txt");
        Files.write(file.toPath(), "身份证".getBytes(StandardCharsets.UTF_8));
        final List<JsonObject> answers = new ArrayList<>();
        MultiPartRequest request = new MultiPartRequest(CommonConfig.getUrl(FileUploadUtils.getUrlUploadFile()), answers::add,
                error -> fail(String.valueOf(error)));
        request.getMultiPartEntity().addFilePart("files", file);
        RequestQueue queue = Volley.newRequestQueue(app);
        queue.add(request);

        assertTrue(waitFor(() -> !answers.isEmpty()));
        // Stopped once the answer is in, so the queue's dispatcher threads do not outlive the
        // test.
        queue.stop();
        assertEquals(200, answers.get(0).get("code").getAsInt());
        String url = answers.get(0).getAsJsonArray("content").get(0).getAsJsonObject().get("url").getAsString();
        // The stored file is keyed by the name after the last '/', e.g. a url ending in
        // "/files/ab12.txt" is looked up as "ab12.txt".
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.data().file(url.substring(url.lastIndexOf('/') + 1)).bytes);
    }
}
