// Stand-in for the app's backend, for local runs and tests: routes, envelope and the endpoint handlers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** An endpoint: returns the envelope's content, a Req.Raw, or throws Req.ApiError. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** method + path; {name} matches one segment, a trailing "/**" matches any rest. */
    private static class Route {
        final String method;
        final String[] segments;
        final boolean prefix;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.prefix = path.endsWith("/**");
            this.segments = split(prefix ? path.substring(0, path.length() - 3) : path);
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length < segments.length
                    || (!prefix && path.length != segments.length)) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), Req.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int DEFAULT_PORT = 18089;

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final StubData data;

    private StubServer(int port) throws IOException {
        data = StubData.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        routes();
    }

    /** The endpoint table: one line per endpoint. */
    private void routes() {
        // stub helpers
        get("/stub/codes", this::codes);
        get("/stub/files/{id}", this::file);
        get("/stub/microapps/{id}/{version}", this::microAppPackage);
        // uploads
        post("/zuul/tongplatform/common/third-party-extranet/v1/attachment/upload-files", this::upload);
        post("/zuul/tongplatform/common/third-party-extranet/v1/attachment/upload-pics", this::upload);
        // start-up and main screen
        post("/tongplatform/common/article/v1/articles/privacy-status", this::privacyStatus);
        get("/tongplatform/common/article/v1/articles/privacy-agreement", r -> data.seed().get("privacyAgreement"));
        get("/tongplatform/base/user-info/v1/user/search-user-center", this::searchUserCenter);
        get("/tongplatform/business/government-enterprise/affairs/v1/confidentiality", this::confidentiality);
        post("/tongplatform/common/generalconfig/v1/app-banners/get-app", this::appBanners);
        // services
        get("/tongplatform/support/service/v1/service/list-home-service-category", this::homeServiceCategories);
        get("/tongplatform/support/service/v1/service/category-list-service", this::categoryServices);
        get("/tongplatform/support/service/v1/service/access-service/{id}", this::accessService);
        get("/tongplatform/support/service/v1/service/agreement/{id}", this::agreement);
        // Each subject registers its own endpoints from its own class.
        WebTabApi.register(this);
        LoginApi.register(this);
        AuthApi.register(this);
        QrcodeApi.register(this);
        ServiceApi.register(this);
        GovSearchParkingApi.register(this);
        ContentApi.register(this);
        BannerWeatherMessageApi.register(this);
    }

    public void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    public void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    public void put(String path, Handler h) {
        routes.add(new Route("PUT", path, h));
    }

    public void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, h));
    }

    /** A test's hook: h answers method + path before the table does (throwing Req.NEXT hands on to it). */
    public void first(String method, String path, Handler h) {
        routes.add(0, new Route(method, path, h));
    }

    // ---- life cycle ----

    /**
     * Starts on 127.0.0.1:port (0 = any free port) with fresh seed data. While another run holds
     * the port, waits for it (up to five minutes), so test runs that share the app's port take turns.
     */
    public static StubServer start(int port) {
        long deadline = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                StubServer s = new StubServer(port);
                s.http.start();
                return s;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("cannot start stub server on port " + port, e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public StubData data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub-server] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- dispatch and envelope ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] path = split(ex.getRequestURI().getRawPath());
            for (Route r : routes) {
                Map<String, String> params = r.match(ex.getRequestMethod(), path);
                if (params == null) {
                    continue;
                }
                Req req = new Req(ex, params, body, data, baseUrl());
                Object result;
                try {
                    synchronized (data) {
                        result = r.handler.handle(req);
                    }
                } catch (Req.ApiError e) {
                    if (e == Req.NEXT) {
                        continue;
                    }
                    send(ex, 200, envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, envelope(500, "服务器内部错误", JsonNull.INSTANCE));
                    return;
                }
                if (result instanceof Req.Raw) {
                    Req.Raw raw = (Req.Raw) result;
                    ex.getResponseHeaders().set("Content-Type", raw.contentType);
                    ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(raw.bytes);
                    }
                    return;
                }
                send(ex, 200, envelope(200, "success", GSON.toJsonTree(result)));
                return;
            }
            send(ex, 404, envelope(404, "接口不存在", JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("content", content);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject envelope) throws IOException {
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Path segments without empty ones, so a trailing slash does not matter. */
    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ---- stub helpers ----

    /** GET /stub/codes?phone=X -> {phone, code, codes}; without phone, the last code of every key. */
    private Object codes(Req req) {
        String phone = req.param("phone");
        if (phone == null || phone.isEmpty()) {
            return data.lastCodes();
        }
        Map<String, Object> out = new HashMap<>();
        out.put("phone", phone);
        out.put("code", data.lastCode(phone));
        out.put("codes", data.codes(phone));
        return out;
    }

    private Object file(Req req) {
        StubData.StoredFile f = data.file(req.path("id"));
        if (f != null) {
            return new Req.Raw(200, f.contentType, f.bytes);
        }
        // Seeded pictures (plain placeholders) ship with the server under /files.
        try (java.io.InputStream in = StubServer.class.getResourceAsStream("/files/" + req.path("id"))) {
            if (in != null) {
                return new Req.Raw(200, "image/png", in.readAllBytes());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Req.Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps every file part and answers [{fileName, url, size}]. */
    private Object upload(Req req) {
        JsonArray out = new JsonArray();
        for (Req.Part p : req.parts()) {
            if (p.fileName == null) {
                continue;
            }
            String id = data.putFile(p.fileName, p.contentType, p.bytes);
            JsonObject f = new JsonObject();
            f.addProperty("fileName", p.fileName);
            f.addProperty("url", req.baseUrl + "/stub/files/" + id);
            f.addProperty("size", p.bytes.length);
            out.add(f);
        }
        if (out.size() == 0) {
            throw new Req.ApiError(400, "请选择要上传的文件");
        }
        return out;
    }

    // ---- start-up and main screen ----

    /**
     * Body {updateTime}: the policy time the app stored. Answers {updated, updateTime}; an absent
     * or 0 time (first run: the app sends none) is not an update.
     */
    private Object privacyStatus(Req req) {
        long policy = data.seed().get("privacyPolicyUpdateTime").getAsLong();
        JsonElement given = req.json().get("updateTime");
        long known = given == null || given.isJsonNull() ? 0 : given.getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("updated", known > 0 && policy > known);
        out.addProperty("updateTime", policy);
        return out;
    }

    /** The logged-in user's record without the password (infoId, authStatus, name, phone...). */
    private Object searchUserCenter(Req req) {
        JsonObject user = req.requireUser().deepCopy();
        user.remove("password");
        return user;
    }

    private Object confidentiality(Req req) {
        return data.seed().getAsJsonObject("confidentiality");
    }

    /** Body {type}: the app banner config of that type ("4" = easter egg {enabled, linkUrl}). */
    private Object appBanners(Req req) {
        String type = str(req.json(), "type");
        JsonObject banners = data.seed().getAsJsonObject("appBanners");
        return type == null ? null : banners.get(type);
    }

    // ---- services ----

    /**
     * ?positionId= -> the categories shown at that position [{id, name, iconUrl, more, url, serviceId}].
     * A category with exactly one service opens it directly (more=false); otherwise more=true.
     */
    private Object homeServiceCategories(Req req) {
        String positionId = req.param("positionId");
        JsonArray out = new JsonArray();
        if (positionId == null) {
            return out;
        }
        for (JsonObject c : data.categoriesOfPosition(positionId)) {
            List<JsonObject> services = data.servicesOfCategory(str(c, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("iconUrl", str(c, "iconUrl"));
            boolean single = services.size() == 1;
            o.addProperty("more", !single);
            o.addProperty("url", single ? str(services.get(0), "url") : "");
            o.addProperty("serviceId", single ? str(services.get(0), "id") : "");
            out.add(o);
        }
        return out;
    }

    /** ?categoryId= -> the services of that category [{id, name, url, iconUrl, categoryId, remark}]. */
    private Object categoryServices(Req req) {
        String categoryId = req.param("categoryId");
        if (categoryId == null || data.category(categoryId) == null) {
            throw new Req.ApiError(10001, "服务分类不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : data.servicesOfCategory(categoryId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(s, "id"));
            o.addProperty("name", str(s, "name"));
            o.addProperty("url", str(s, "url"));
            o.addProperty("iconUrl", str(s, "iconUrl"));
            o.addProperty("categoryId", str(s, "categoryId"));
            o.addProperty("remark", str(s, "remark"));
            out.add(o);
        }
        return out;
    }

    /**
     * The AccessServiceDTO of a service. hasAuth: the service needs no authentication level, or the
     * caller is logged in with authStatus "1"/"2". isPopup: the service has a use notice the caller
     * has not agreed to yet (see agreement). hasReLogin: the identity type the service is for (its
     * identityType, 1 person / 2 legal person) when the caller is not signed in as one, else 0.
     * A mini program (openServiceId) is fetched from microAppDownUrl for its version.
     */
    Object accessService(Req req) {
        JsonObject s = data.service(req.path("id"));
        if (s == null) {
            throw new Req.ApiError(10002, "服务不存在或已下线");
        }
        JsonObject user = req.user();
        String authStatus = user == null ? null : str(user, "authStatus");
        int authLevel = num(s, "authLevel");
        boolean hasAuth = authLevel == 0 || "1".equals(authStatus) || "2".equals(authStatus);
        String agreement = str(s, "agreement");
        String phone = user == null ? "" : str(user, "phone");
        JsonObject category = data.category(str(s, "categoryId"));

        JsonObject o = new JsonObject();
        o.addProperty("serviceName", str(s, "name"));
        o.addProperty("serviceCategoryId", str(s, "categoryId"));
        o.addProperty("serviceCategoryName", category == null ? null : str(category, "name"));
        o.addProperty("serviceProviderName", str(s, "providerName"));
        o.addProperty("serviceAuthLevel", String.valueOf(authLevel));
        o.addProperty("serviceAccessType", str(s, "accessType"));
        o.addProperty("componentId", str(s, "componentId"));
        o.addProperty("needLogin", num(s, "needLogin"));
        o.addProperty("hasAuth", hasAuth);
        o.addProperty("authStatus", hasAuth ? 1 : 0);
        o.addProperty("url", str(s, "url"));
        o.addProperty("iconUrl", str(s, "iconUrl"));
        o.addProperty("remark", str(s, "remark"));
        o.addProperty("isPopup", agreement != null && !data.hasAgreed(phone, str(s, "id")) ? 1 : 0);
        o.addProperty("agreementContent", agreement);
        o.addProperty("needRemindUpdate", num(s, "needRemindUpdate"));
        o.addProperty("remindUpdateStatement", str(s, "remindUpdateStatement"));
        int identityType = num(s, "identityType");
        o.addProperty("hasReLogin", identityType != 0 && (user == null || num(user, "identityType") != identityType) ? identityType : 0);
        o.addProperty("faceRecognition", num(s, "faceRecognition"));
        o.add("serviceCustomTipDTO", s.get("customTip"));
        o.addProperty("openServiceId", str(s, "openServiceId"));
        o.addProperty("version", str(s, "version"));
        o.addProperty("versionId", str(s, "versionId"));
        o.addProperty("microAppDownUrl", s.has("openServiceId") ? req.baseUrl + "/stub/microapps/" + str(s, "id") + "/" + str(s, "version") : null);
        return o;
    }

    /** The package of a mini-program service's current version: a zip of app.json {appId, name, version} and index.html. */
    private Object microAppPackage(Req req) throws IOException {
        JsonObject s = data.service(req.path("id"));
        if (s == null || !s.has("openServiceId") || !req.path("version").equals(str(s, "version"))) {
            return new Req.Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject app = new JsonObject();
        app.addProperty("appId", str(s, "openServiceId"));
        app.addProperty("name", str(s, "name"));
        app.addProperty("version", str(s, "version"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("app.json"));
            zip.write(GSON.toJson(app).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<h1>" + str(s, "name") + "</h1>").getBytes(StandardCharsets.UTF_8));
        }
        return new Req.Raw(200, "application/zip", bytes.toByteArray());
    }

    /** The caller agreed to a service's use notice; later access-service replies have isPopup 0. */
    private Object agreement(Req req) {
        String id = req.path("id");
        if (data.service(id) == null) {
            throw new Req.ApiError(10002, "服务不存在或已下线");
        }
        JsonObject user = req.user();
        data.agree(user == null ? "" : str(user, "phone"), id);
        return true;
    }
}
