// One request as the stand-in backend's handlers see it: path/query params, headers, JSON or multipart body, session.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    /** Thrown by a handler that doesn't serve this request: the next matching route answers it. */
    public static final ApiError NEXT = new ApiError(0, "next route");


    /** A business error: HTTP 200 with the envelope's code and message, content null. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is, without the envelope (e.g. a stored file). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One part of a multipart/form-data body; fileName is null for a plain field. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    public final byte[] body;
    public final StubData data;
    public final String baseUrl;
    private final HttpExchange exchange;

    Req(HttpExchange exchange, Map<String, String> pathParams, byte[] body, StubData data, String baseUrl) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.pathParams = pathParams;
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        this.body = body;
        this.data = data;
        this.baseUrl = baseUrl;
    }

    /** A {name} segment of the route's path. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A query parameter (UTF-8 decoded), or null. */
    public String param(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The `token` header, or null when absent or empty. */
    public String token() {
        String t = header("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The `base-params` header parsed as JSON (clientParams, appId, areaCode...), or an empty object. */
    public JsonObject baseParams() {
        try {
            String h = header("base-params");
            return h == null ? new JsonObject() : JsonParser.parseString(h).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The logged-in user, or null. */
    public JsonObject user() {
        return data.userByToken(token());
    }

    /** The logged-in user; answers 401 "请先登录" when there is none. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) {
            throw new ApiError(401, "请先登录");
        }
        return u;
    }

    /** The JSON body as an object; an empty body gives an empty object. */
    public JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw new ApiError(400, "请求参数错误");
    }

    /** The parts of a multipart/form-data body. */
    public List<Part> parts() {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, "请求参数错误");
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            parts.add(new Part(headerValue(headers, "name"), headerValue(headers, "filename"),
                    contentTypeOf(headers), content));
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        for (String piece : headers.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static String contentTypeOf(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring("content-type:".length()).trim();
            }
        }
        return "application/octet-stream";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
