// Stub endpoints of authentication: certification status and fail reasons, personal (ID card) and enterprise certification,
// face verification (liveness token, Alipay certify ids) and the enterprise's operators.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds every certification in memory on the users of the shared StubData and settles each request
 * on the spot, so a submission is never left pending for review: ID card numbers and credit codes
 * are judged only by their check characters, and the face checks call no outside provider.
 */
class AuthApi {
    private static final String B = "/tongplatform/base/user-authentication/v1";
    private static final String T = "/tongplatform/common/third-party-extranet/v1/third-party-auth";
    private static final String A = B + "/enterprise-agent";
    /** Certification types: the status field of each on the user. */
    private static final String[] STATUS = {null, "authStatus", "faceAuthStatus", "enterpriseAuthStatus"};

    private final StubData data;
    private final Map<String, JsonObject> certifications = new HashMap<>();
    private final Set<String> usedTokens = new HashSet<>();
    private int seq;

    private AuthApi(StubData data) {
        this.data = data;
    }

    static void register(StubServer s) {
        AuthApi a = new AuthApi(s.data());
        JsonObject seed = StubData.json("/auth.json");
        for (JsonElement u : seed.getAsJsonArray("users")) {
            s.data().addUser(u.getAsJsonObject());
        }
        s.get(B + "/auth-user-status/info/{type}", a::status);
        s.get(B + "/auth-user-status/auth-fail_reasons/{type}", a::failReason);
        s.post(B + "/user-auth/idcard/yidun", a::personalAuth);
        s.put(B + "/user-auth/idcard/yidun", a::personalAuth);
        s.get(B + "/user-auth/info", a::personalInfo);
        s.post(B + "/yidun/livePersonCheck", a::liveCheck);
        s.post(B + "/yidun/third/livePersonCheck", a::liveCheck);
        s.post(T + "/alipay/user-face-certify-url", a::certifyUrl);
        s.post(T + "/alipay/face-certify-url", a::certifyUrl);
        s.post(T + "/zhima/face-url", a::certifyUrl);
        s.post(B + "/user-auth/alipay-face-recognition-url-ignore", a::certifyUrl);
        s.get(T + "/alipay/face-certify-ret", a::certifyResult);
        s.get(T + "/alipay/user-face-certify-ret", a::certifyResult);
        s.post(B + "/user-auth/alipay-face-recognition-ret", a::certifyResult);
        s.post(B + "/user-auth/alipay-face-recognition-boolean", a::certifyResult);
        s.get(B + "/enterprise-auth/info", a::enterpriseInfo);
        s.post(B + "/enterprise-auth", a::enterpriseAuth);
        s.post(A + "/list", a::agents);
        s.post(A + "/verify-code", a::agentCode);
        s.post(A + "/save", a::agentSave);
        s.get(A + "/detail/{id}", a::agentDetail);
        s.delete(A + "/{id}", a::agentDelete);
        s.post(A + "/update", a::agentUpdate);
    }

    // ---- rules ----

    /** GB 11643: 17 digits and a check character. */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** GB 32100: the unified social credit code, 17 characters and a check character. */
    static boolean creditCodeValid(String code) {
        String cs = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        if (code == null || code.length() != 18) {
            return false;
        }
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            if (cs.indexOf(code.charAt(i)) < 0) {
                return false;
            }
            if (i < 17) {
                sum += cs.indexOf(code.charAt(i)) * w[i];
            }
        }
        return cs.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** Sets a certification's status; a fail reason goes with status 3 and is cleared otherwise. */
    private static void setStatus(JsonObject user, int type, boolean passed, String failReason) {
        user.addProperty(STATUS[type], passed ? "1" : "3");
        if (!user.has("failReasons")) {
            user.add("failReasons", new JsonObject());
        }
        user.getAsJsonObject("failReasons").addProperty(String.valueOf(type), passed ? null : failReason);
    }

    private static int type(Req r) {
        String t = r.path("type");
        if (!t.matches("[123]")) {
            throw new Req.ApiError(400, "认证类型错误");
        }
        return Integer.parseInt(t);
    }

    // ---- status ----

    private Object status(Req r) {
        int type = type(r);
        String s = str(r.requireUser(), STATUS[type]);
        JsonObject o = new JsonObject();
        o.addProperty("authType", type);
        o.addProperty("authStatus", s.isEmpty() ? 0 : Integer.parseInt(s));
        return o;
    }

    private Object failReason(Req r) {
        int type = type(r);
        JsonObject reasons = r.requireUser().getAsJsonObject("failReasons");
        String reason = str(reasons, String.valueOf(type));
        return reason;
    }

    // ---- personal certification ----

    private boolean uploaded(String url) {
        int at = url.indexOf("/stub/files/");
        return at >= 0 && data.file(url.substring(at + "/stub/files/".length())) != null;
    }

    /** {realName, cardId, frontPic, backPic} (both pictures uploaded first) -> reviewed at once: {authStatus 1 | 3}. */
    private Object personalAuth(Req r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        if ("1".equals(str(user, "authStatus"))) {
            throw new Req.ApiError(10005, "您已完成实名认证");
        }
        if (str(body, "realName").isEmpty() || str(body, "cardId").isEmpty()) {
            throw new Req.ApiError(400, "请填写姓名和身份证号");
        }
        if (!uploaded(str(body, "frontPic")) || !uploaded(str(body, "backPic"))) {
            throw new Req.ApiError(400, "请上传身份证正反面照片");
        }
        // Passes on the check digit alone; the name is never matched against the card number, so
        // any name with a checksum-valid number is accepted.
        boolean passed = idCardValid(str(body, "cardId"));
        user.add("personalAuth", body);
        setStatus(user, 1, passed, "身份证号码校验未通过，请核对后重新提交");
        if (passed) {
            user.addProperty("name", str(body, "realName"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("authStatus", passed ? 1 : 3);
        return o;
    }

    private Object personalInfo(Req r) {
        JsonObject user = r.requireUser();
        JsonObject o = user.has("personalAuth") ? user.getAsJsonObject("personalAuth").deepCopy() : new JsonObject();
        o.addProperty("authStatus", str(user, "authStatus"));
        return o;
    }

    // ---- face verification ----

    /** {token[, cardNo, name]}: a liveness token counts once; the third-party check also needs a valid card. Content is the verdict as a JSON string. */
    private Object liveCheck(Req r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        String token = str(body, "token");
        boolean third = r.path.contains("/third/");
        // Any non-empty token not used before passes, and a reused one fails; the token is never
        // sent to a liveness provider to be verified.
        boolean passed = !token.isEmpty() && usedTokens.add(token)
                && (!third || idCardValid(str(body, "cardNo")) && !str(body, "name").isEmpty());
        setStatus(user, 2, passed, "活体检测未通过，请重新认证");
        JsonObject verdict = new JsonObject();
        verdict.addProperty("success", passed);
        verdict.addProperty("dataId", str(body, "dataId"));
        return verdict.toString();
    }

    /** A certification of the given person ({name, idCard}), or of the user's own certified identity -> {certUrl, certifyId}. */
    private Object certifyUrl(Req r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        JsonObject c = new JsonObject();
        c.addProperty("phone", str(user, "phone"));
        if (r.path.endsWith("/alipay/face-certify-url") || r.path.endsWith("/zhima/face-url")) {
            if (str(body, "name").isEmpty() || str(body, "idCard").isEmpty()) {
                throw new Req.ApiError(400, "姓名和身份证号不能为空");
            }
            c.addProperty("name", str(body, "name"));
            c.addProperty("idCard", str(body, "idCard"));
        } else {
            if (!"1".equals(str(user, "authStatus"))) {
                throw new Req.ApiError(10001, "请先完成实名认证");
            }
            c.addProperty("name", str(user.getAsJsonObject("personalAuth"), "realName"));
            c.addProperty("idCard", str(user.getAsJsonObject("personalAuth"), "cardId"));
        }
        String id = "cert" + (++seq);
        certifications.put(id, c);
        JsonObject o = new JsonObject();
        o.addProperty("certifyId", id);
        // The URL leads to a page on this stub server under /stub/alipay/certify, not to the
        // provider's own certification page.
        o.addProperty("certUrl", r.baseUrl + "/stub/alipay/certify?certifyId=" + id);
        return o;
    }

    /**
     * The result of a certification (certifyId in the query or the body), once: passed when its identity is a
     * valid one. With realName / cardId in the body a passed one also completes the personal certification.
     */
    private Object certifyResult(Req r) {
        JsonObject user = r.requireUser();
        JsonObject body = "GET".equals(r.method) ? new JsonObject() : r.json();
        String id = "GET".equals(r.method) ? r.param("certifyId") : str(body, "certifyId");
        JsonObject c = certifications.get(id);
        if (c == null || !str(c, "phone").equals(str(user, "phone"))) {
            throw new Req.ApiError(10004, "认证记录不存在");
        }
        certifications.remove(id);
        // No face is compared here: the result passes whenever the recorded identity has a name
        // and a checksum-valid ID card number.
        boolean passed = !str(c, "name").isEmpty() && idCardValid(str(c, "idCard"));
        setStatus(user, 2, passed, "人脸比对未通过，请重新认证");
        if (passed && !str(body, "realName").isEmpty()) {
            JsonObject auth = new JsonObject();
            auth.addProperty("realName", str(body, "realName"));
            auth.addProperty("cardId", str(body, "cardId"));
            user.add("personalAuth", auth);
            setStatus(user, 1, true, null);
        }
        return passed;
    }

    // ---- enterprise certification ----

    private Object enterpriseInfo(Req r) {
        JsonObject user = r.requireUser();
        JsonObject o = user.has("enterprise") ? user.getAsJsonObject("enterprise").deepCopy() : new JsonObject();
        o.addProperty("authStatus", str(user, "enterpriseAuthStatus"));
        return o;
    }

    /** {companyName, creditCode} from a personally certified user -> reviewed at once: {authStatus 1 | 3}. */
    private Object enterpriseAuth(Req r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        if (!"1".equals(str(user, "authStatus"))) {
            throw new Req.ApiError(10001, "请先完成个人实名认证");
        }
        if ("1".equals(str(user, "enterpriseAuthStatus"))) {
            throw new Req.ApiError(10005, "企业已认证");
        }
        if (str(body, "companyName").isEmpty() || str(body, "creditCode").isEmpty()) {
            throw new Req.ApiError(400, "请填写企业名称和统一社会信用代码");
        }
        // Only the check character of the credit code is tested; the company name is not looked up
        // in any register.
        boolean passed = creditCodeValid(str(body, "creditCode"));
        user.add("enterprise", body);
        setStatus(user, 3, passed, "统一社会信用代码校验未通过，请核对后重新提交");
        JsonObject o = new JsonObject();
        o.addProperty("authStatus", passed ? 1 : 3);
        return o;
    }

    // ---- operators ----

    /** The agents of the caller's certified enterprise. */
    private JsonArray agentsOf(Req r) {
        JsonObject owner = r.requireUser();
        if (!"1".equals(str(owner, "enterpriseAuthStatus"))) {
            throw new Req.ApiError(10003, "请先完成企业认证");
        }
        if (!owner.has("agents")) {
            owner.add("agents", new JsonArray());
        }
        return owner.getAsJsonArray("agents");
    }

    private static JsonObject find(JsonArray agents, String key, String value) {
        for (JsonElement e : agents) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {pageNo, pageSize} -> that page of operators. */
    private Object agents(Req r) {
        JsonArray all = agentsOf(r);
        JsonObject body = r.json();
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        int from = ((body.has("pageNo") ? body.get("pageNo").getAsInt() : 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The user behind a phone, who must be registered (10002) and personally certified (10001). */
    private JsonObject certifiedUser(String phone) {
        JsonObject u = data.user(phone);
        if (u == null) {
            throw new Req.ApiError(10002, "该手机号未注册");
        }
        if (!"1".equals(str(u, "authStatus"))) {
            throw new Req.ApiError(10001, "该用户尚未完成实名认证，不能添加为经办人");
        }
        return u;
    }

    /** {phone}: sends a code to a user who may become an operator (readable at /stub/codes). */
    private Object agentCode(Req r) {
        agentsOf(r);
        String phone = str(r.json(), "phone");
        certifiedUser(phone);
        data.issueCode(phone);
        return true;
    }

    /** {phone, vertifyCode} -> the user becomes an operator. */
    private Object agentSave(Req r) {
        JsonArray agents = agentsOf(r);
        JsonObject body = r.json();
        String phone = str(body, "phone");
        JsonObject u = certifiedUser(phone);
        String code = data.lastCode(phone);
        if (code == null || !code.equals(str(body, "vertifyCode"))) {
            throw new Req.ApiError(10004, "验证码错误");
        }
        if (find(agents, "phone", phone) != null) {
            throw new Req.ApiError(10005, "该用户已是经办人");
        }
        JsonObject agent = new JsonObject();
        agent.addProperty("id", "a" + (100 + ++seq));
        agent.addProperty("phone", phone);
        agent.addProperty("nickName", str(u, "nickName"));
        agent.addProperty("realName", str(u.getAsJsonObject("personalAuth"), "realName"));
        agent.addProperty("photo", "");
        agent.addProperty("createTimeStr", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        agents.add(agent);
        return true;
    }

    private JsonObject agent(Req r, String id) {
        JsonObject a = find(agentsOf(r), "id", id);
        if (a == null) {
            throw new Req.ApiError(10006, "经办人不存在");
        }
        return a;
    }

    private Object agentDetail(Req r) {
        return agent(r, r.path("id"));
    }

    private Object agentDelete(Req r) {
        return agentsOf(r).remove(agent(r, r.path("id")));
    }

    /** {id}: the operator's details are saved again (its update time). */
    private Object agentUpdate(Req r) {
        agent(r, str(r.json(), "id")).addProperty("updateTimeStr",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return true;
    }
}
