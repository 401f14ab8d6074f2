// Stand-in backend endpoints for QR code scanning: scan config, scan-to-login tickets, certificate and library codes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class QrcodeApi {

    /** Adds qrcode.json to the seed (its services to the services list) and the endpoints. */
    static void register(StubServer s) {
        JsonObject seed = s.data().seed();
        JsonObject extra = StubData.json("/qrcode.json");
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            if (e.getKey().equals("services")) {
                seed.getAsJsonArray("services").addAll(e.getValue().getAsJsonArray());
            } else {
                seed.add(e.getKey(), e.getValue());
            }
        }
        s.post("/tongplatform/common/generalconfig/v1/scan-code-config/load", r -> r.data.seed().get("scanCodeConfig"));
        s.post("/tongplatform/base/user-sso/v1/qrcode-login/confirm", QrcodeApi::confirm);
        s.get("/tongplatform/business/gov-affairs/v1/third-login/scan/{uuid}", QrcodeApi::govScan);
        s.post("/tongplatform/business/gov-affairs/v1/third-login/confirm", QrcodeApi::confirm);
        s.post("/tongplatform/business/card-package/v1/electronic-certificate/idcode-qr-droid", QrcodeApi::idcode);
        s.post("/tongplatform/business/taicang/v1/library-code-jump/encode/base64r", QrcodeApi::library);
    }

    /** A waiting login ticket (qrLogins: uuid -> {clientId, appName, status 0 new / 1 scanned / 2 done}). */
    private static JsonObject ticket(Req r, String uuid) {
        JsonElement t = uuid == null ? null : r.data.seed().getAsJsonObject("qrLogins").get(uuid);
        if (t == null || t.getAsJsonObject().get("status").getAsInt() == 2) {
            throw new Req.ApiError(2040110, "二维码已失效，请刷新后重试");
        }
        return t.getAsJsonObject();
    }

    /** Body {uuid[, clientId]}: the logged-in user confirms the ticket; its waiting client gets a session token. */
    private static Object confirm(Req r) {
        String phone = r.requireUser().get("phone").getAsString();
        JsonObject body = r.json();
        JsonObject t = ticket(r, body.has("uuid") ? body.get("uuid").getAsString() : null);
        String clientId = body.has("clientId") ? body.get("clientId").getAsString() : "";
        if (!t.get("clientId").getAsString().equals(clientId)) {
            throw new Req.ApiError(2040111, "二维码与登录应用不符");
        }
        t.addProperty("status", 2);
        t.addProperty("phone", phone);
        t.addProperty("token", r.data.login(phone));
        return true;
    }

    /** A government-affairs login code scanned: needs a logged-in user; a ticket is scanned once. */
    private static Object govScan(Req r) {
        if (r.user() == null) {
            throw new Req.ApiError(410001, "请先登录");
        }
        JsonObject t = ticket(r, r.path("uuid"));
        if (t.get("status").getAsInt() != 0) {
            throw new Req.ApiError(2040109, "二维码已被扫描");
        }
        t.addProperty("status", 1);
        JsonObject out = new JsonObject();
        out.addProperty("appName", t.get("appName").getAsString());
        return out;
    }

    /** Body {id}: the scanned certificate code; answers the page that shows it to the logged-in user. */
    private static Object idcode(Req r) throws Exception {
        String userId = r.requireUser().get("userId").getAsString();
        JsonElement id = r.json().get("id");
        if (id == null || id.getAsString().isEmpty()) {
            throw new Req.ApiError(400, "请求参数错误");
        }
        return r.data.seed().get("certificateUrl").getAsString() + "?code=" + URLEncoder.encode(id.getAsString(), "UTF-8") + "&userId=" + userId;
    }

    /** Body {url}: the library card page and the scanned link for it, Base64 (URL-safe). */
    private static Object library(Req r) {
        JsonElement url = r.json().get("url");
        if (url == null || url.getAsString().isEmpty()) {
            throw new Req.ApiError(400, "请求参数错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("h5Str", r.data.seed().get("libraryH5").getAsString());
        out.addProperty("base64Str", Base64.getUrlEncoder().encodeToString(url.getAsString().getBytes(StandardCharsets.UTF_8)));
        return out;
    }
}
