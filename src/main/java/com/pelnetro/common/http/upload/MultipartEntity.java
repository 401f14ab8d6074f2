/*
 * Builds a multipart/form-data body as parallel lists of part headers and bodies. Text bodies are
 * UTF-8 bytes, and file bodies stay as File objects that are read only during writeTo.
 * getContentType gives the header that carries the boundary. getContentLength predicts the exact
 * byte count that writeTo then produces. Callers that stream with a fixed length depend on these
 * two agreeing.
 */
package com.pelnetro.common.http.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * multipart/form-data 请求体：文本字段与文件
 */
public class MultipartEntity {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] CRLF = "\r\n".getBytes(UTF_8);

    /**
     * A random boundary for each entity: 21 characters plus 32 hex digits, 53 in all, so the
     * closing line is 59 bytes.
     */
    private final String boundary = "----MultipartBoundary" + UUID.randomUUID().toString().replace("-", "");
    /**
     * Index i in both lists is the same part, and addPart always adds to the two together.
     */
    private final List<byte[]> partHeaders = new ArrayList<>();
    private final List<Object> partBodies = new ArrayList<>();

    public MultipartEntity() {
    }

    public void addStringPart(String name, String value) {
        addPart("Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n", (value == null ? "" : value).getBytes(UTF_8));
    }

    public void addFilePart(String name, File file) {
        // An unknown or missing extension gives null here, which becomes application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        addPart("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n", file);
    }

    private void addPart(String header, Object body) {
        // Each part starts with "--boundary" and CRLF. The header ends in a blank line, so the
        // body follows directly.
        partHeaders.add(("--" + boundary + "\r\n" + header).getBytes(UTF_8));
        partBodies.add(body);
    }

    public Header getContentType() {
        return new Header("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /** 请求体总字节数 */
    public long getContentLength() {
        // Adds the closing line, then header + body + CRLF for each part. One text part "abc" with
        // header bytes H totals 59 + H + 3 + 2.
        long length = ("--" + boundary + "--\r\n").getBytes(UTF_8).length;
        for (int i = 0; i < partHeaders.size(); i++) {
            Object body = partBodies.get(i);
            length += partHeaders.get(i).length + CRLF.length
                    + (body instanceof File ? ((File) body).length() : ((byte[]) body).length);
        }
        return length;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < partHeaders.size(); i++) {
            out.write(partHeaders.get(i));
            Object body = partBodies.get(i);
            if (body instanceof File) {
                // The file is opened only at write time and copied in 8 KB chunks; a missing file
                // throws here.
                InputStream in = new FileInputStream((File) body);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write((byte[]) body);
            }
            // A CRLF after each body comes before the next boundary line, as counted in
            // getContentLength.
            out.write(CRLF);
        }
        // The closing boundary adds "--" after the boundary to end the body.
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
        out.flush();
    }

    /** 请求头 */
    public static class Header {
        private final String name;
        private final String value;

        Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
