// In-memory state of the stand-in backend: seed data, sessions, issued SMS codes and uploaded files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubData {

    /** One uploaded file, kept whole in memory. */
    public static class StoredFile {
        public final String id;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String id, String fileName, String contentType, byte[] bytes) {
            this.id = id;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject seed;
    private final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();
    private final Map<String, String> phoneByToken = new HashMap<>();
    private final Map<String, List<String>> codes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Set<String> agreements = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int fileSeq = 0;

    /** Loads a fresh copy of seed.json from the class path. */
    public static StubData load() {
        return new StubData(json("/seed.json"));
    }

    /** A JSON object resource of the server (a seed file) from the class path. */
    static JsonObject json(String resource) {
        try (InputStream in = StubData.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page pageNo (from 1) of all, pageSize items a page. */
    static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    StubData(JsonObject seed) {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            usersByPhone.put(user.get("phone").getAsString(), user);
        }
    }

    /** The whole seed document (live: changes are seen by the handlers). */
    public synchronized JsonObject seed() {
        return seed;
    }

    // ---- users and sessions ----

    public synchronized JsonObject user(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    /** Every user, from the seed or added since. */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(usersByPhone.values());
    }

    public synchronized void addUser(JsonObject user) {
        usersByPhone.put(user.get("phone").getAsString(), user);
    }

    /** Creates a session for an existing user and returns its token (the app's `token` header). */
    public synchronized String login(String phone) {
        if (!usersByPhone.containsKey(phone)) {
            throw new IllegalArgumentException("no such user: " + phone);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneByToken.put(token, phone);
        return token;
    }

    public synchronized void logout(String token) {
        phoneByToken.remove(token);
    }

    /** The user of a token, or null when the token is missing or unknown. */
    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : user(phoneByToken.get(token));
    }

    // ---- SMS codes and captchas ----

    /** Makes a 6-digit code for a key (a phone, or a captcha key), keeps it and prints it. */
    public synchronized String issueCode(String key) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.computeIfAbsent(key, k -> new ArrayList<>()).add(code);
        System.out.println("[stub-server] code for " + key + ": " + code);
        return code;
    }

    /** The last code issued for a key, or null. */
    public synchronized String lastCode(String key) {
        List<String> list = codes.get(key);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Every code issued for a key, oldest first. */
    public synchronized List<String> codes(String key) {
        return new ArrayList<>(codes.getOrDefault(key, List.of()));
    }

    /** The last code of every key. */
    public synchronized Map<String, String> lastCodes() {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : codes.keySet()) {
            out.put(key, lastCode(key));
        }
        return out;
    }

    // ---- uploaded files ----

    public synchronized String putFile(String fileName, String contentType, byte[] bytes) {
        String id = "f" + (++fileSeq);
        files.put(id, new StoredFile(id, fileName, contentType, bytes));
        return id;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    // ---- services and categories ----

    public synchronized JsonObject service(String id) {
        return findById(seed.getAsJsonArray("services"), id);
    }

    public synchronized JsonObject category(String id) {
        return findById(seed.getAsJsonArray("categories"), id);
    }

    public synchronized List<JsonObject> servicesOfCategory(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("categoryId").getAsString().equals(categoryId)) {
                out.add(s);
            }
        }
        return out;
    }

    public synchronized List<JsonObject> categoriesOfPosition(String positionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("positionId").getAsString().equals(positionId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Records that a user (phone, or "" when not logged in) agreed to a service's use notice. */
    public synchronized void agree(String phone, String serviceId) {
        agreements.add(phone + "|" + serviceId);
    }

    public synchronized boolean hasAgreed(String phone, String serviceId) {
        return agreements.contains(phone + "|" + serviceId);
    }

    private static JsonObject findById(JsonArray array, String id) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }
}
