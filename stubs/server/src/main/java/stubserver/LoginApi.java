// Stand-in backend endpoints for login and account: codes, captchas, password/SMS/third-party login, register, reset, bind, user info.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Password login sends the phone RSA-encrypted with the app's built-in public key; the private key
 * can't be had, so this server cannot read it. It identifies the account by what it can check: the
 * one user of the requested identity type whose password hash (the app sends MD5 of the password)
 * matches; no match, or more than one (accounts sharing a password can't be told apart), is refused
 * as a wrong account or password.
 * Verify codes are issued per phone (data().issueCode(phone)) and never sent; image captchas per
 * unid (key "captcha:" + unid). The carrier and Alipay sign-in servers can't be reached either: a
 * carrier token names its phone through the seed's carrierTokens, and an Alipay auth code is taken
 * as the Alipay user id it would be exchanged for.
 */
final class LoginApi {

    private static final SecretKeySpec IDENTITY_KEY = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static void register(StubServer s) {
        JsonObject seed = s.data().seed();
        JsonObject extra = StubData.json("/login.json");
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            seed.add(e.getKey(), e.getValue());
        }
        String sso = "/tongplatform/base/user-sso/v1/user/";
        String info = "/tongplatform/base/user-info/v1/user/";
        s.get("/tongplatform/base/third-provider/v1/verify/getCode", LoginApi::captcha);
        s.post("/tongplatform/common/third-party-extranet/v1/sms/common-vertify-code", r -> issue(r, null));
        s.post(info + "get-register-vertify-code", r -> issue(r, false));
        s.post("/tongplatform/common/third-party-extranet/v1/sms/forget-pwd-vertify-code", r -> issue(r, true));
        s.post(sso + "get-bind-phone-vertify-code", r -> issue(r, null));
        s.post(sso + "phone-vertify-code-login", LoginApi::smsLogin);
        s.post(sso + "pwd-login", LoginApi::pwdLogin);
        s.post(sso + "register-and-login", LoginApi::register);
        s.post(info + "reset-pwd", LoginApi::resetPwd);
        s.post(sso + "third-login", LoginApi::thirdLogin);
        s.post("/tongplatform/base/user-sso/v2/user/third-login", LoginApi::thirdLogin);
        s.post("/tongplatform/base/user-sso/v2/user/third-auth-info", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("authInfo", "apiname=com.alipay.account.auth&scope=kuaijie&target_id=" + UUID.randomUUID());
            return o;
        });
        s.post(sso + "third-bind-phone", LoginApi::bindPhone);
        s.post(sso + "one-click-login", LoginApi::oneClickLogin);
        s.post(sso + "auto-login", r -> r.user() == null ? null : dto(r.user(), r.token(), r));
        s.post(sso + "logout", r -> {
            r.data.logout(r.token());
            return true;
        });
        s.post(sso + "scan-code-login", LoginApi::scanCodeLogin);
        s.get(info + "getThirdLoginModeConfig", r -> r.data.seed().get("thirdLoginModes"));
        s.post(info + "tree-register-site", r -> r.data.seed().get("registerSites"));
        s.get(info + "base-info", LoginApi::baseInfo);
        s.get("/tongplatform/common/generalconfig/v1/person-info-config/{positionId}", r -> r.data.seed().get("personInfoConfig"));
        s.post("/tongplatform/business/mall/v2/task/is-sign-in", LoginApi::isSignIn);
        s.post("/tongplatform/business/mall/v2/task/sign-in", r -> {
            r.data.seed().getAsJsonArray("signIns").add(r.requireUser().get("phone").getAsString());
            return true;
        });
    }

    /** ?unid= -> a PNG showing the captcha issued for that unid (the same one until it is used). */
    private static Object captcha(Req r) throws Exception {
        String key = "captcha:" + r.param("unid");
        String code = r.data.lastCode(key);
        if (code == null) {
            code = r.data.issueCode(key);
        }
        BufferedImage img = new BufferedImage(8 + 14 * code.length(), 36, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'], x = 4 + 14 * i, y = 6;
            int[][] seg = {{x, y, 12, 2}, {x + 10, y, 2, 12}, {x + 10, y + 12, 2, 12}, {x, y + 22, 12, 2},
                    {x, y + 12, 2, 12}, {x, y, 2, 12}, {x, y + 11, 12, 2}};
            for (int b = 0; b < 7; b++) {
                if ((m >> b & 1) == 1) {
                    g.fillRect(seg[b][0], seg[b][1], seg[b][2], seg[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Req.Raw(200, "image/png", out.toByteArray());
    }

    /** Body {phone}: issues a code for the phone and answers true. registered: the phone must (true) or must not (false) have an account. */
    private static Object issue(Req r, Boolean registered) {
        String phone = str(r.json(), "phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Req.ApiError(10400, "手机号格式不正确");
        }
        if (registered != null && registered != (r.data.user(phone) != null)) {
            throw new Req.ApiError(10401, registered ? "该手机号未注册" : "该手机号已注册");
        }
        r.data.issueCode(phone);
        return true;
    }

    /** Body {phone, vertifyCode, identityType}. */
    private static Object smsLogin(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        checkCode(r, phone, str(b, "vertifyCode"));
        return dto(account(r.data.user(phone), str(b, "identityType")), null, r);
    }

    /** Body {phone: RSA text it can't read, pwd: MD5, identityType, vertifyUnid, vertifyCode}. */
    private static Object pwdLogin(Req r) {
        JsonObject b = r.json();
        String captchaKey = "captcha:" + str(b, "vertifyUnid");
        String captcha = r.data.lastCode(captchaKey);
        r.data.issueCode(captchaKey);
        if (captcha == null || !captcha.equalsIgnoreCase(str(b, "vertifyCode"))) {
            throw new Req.ApiError(10411, "图形验证码错误");
        }
        JsonObject found = null;
        int matches = 0;
        for (JsonObject u : r.data.users()) {
            if (pwdHash(u).equalsIgnoreCase(String.valueOf(str(b, "pwd"))) && identity(u).equals(str(b, "identityType"))) {
                found = u;
                matches++;
            }
        }
        if (matches != 1) {
            throw new Req.ApiError(10402, "账号或密码错误");
        }
        return dto(found, null, r);
    }

    /** Body {phone, pwd: MD5, vertifyCode, identityType}; the unit arrives as channelId in the base-params header. */
    private static Object register(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        checkCode(r, phone, str(b, "vertifyCode"));
        if (r.data.user(phone) != null) {
            throw new Req.ApiError(10401, "该手机号已注册");
        }
        JsonObject u = newUser(r, phone, str(b, "identityType"));
        u.addProperty("pwdMd5", str(b, "pwd"));
        u.addProperty("channelId", str(r.baseParams(), "channelId"));
        return dto(u, null, r);
    }

    /** Body {phone, vertifyCode, newPwd: MD5, identityType}. */
    private static Object resetPwd(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        checkCode(r, phone, str(b, "vertifyCode"));
        JsonObject u = account(r.data.user(phone), str(b, "identityType"));
        u.remove("password");
        u.addProperty("pwdMd5", str(b, "newPwd"));
        return true;
    }

    /**
     * v1 body {uid, thirdLoginType, name...} (WeChat/QQ/Weibo), v2 body {authCode, thirdLoginType: 7} (Alipay).
     * A bound identity logs in ({bindUser: true, dto}); else {bindUser: false, thirdUnid} for bind-phone.
     */
    private static Object thirdLogin(Req r) {
        JsonObject b = r.json();
        int type = b.has("thirdLoginType") ? b.get("thirdLoginType").getAsInt() : 0;
        String uid = b.has("authCode") ? str(b, "authCode") : str(b, "uid");
        if (uid == null || uid.isEmpty()) {
            throw new Req.ApiError(10403, "第三方授权失败");
        }
        JsonObject out = new JsonObject();
        for (JsonElement e : r.data.seed().getAsJsonArray("thirdBindings")) {
            JsonObject bind = e.getAsJsonObject();
            if (bind.get("thirdLoginType").getAsInt() == type && uid.equals(str(bind, "uid"))) {
                out.addProperty("bindUser", true);
                out.add("dto", dto(r.data.user(str(bind, "phone")), null, r));
                return out;
            }
        }
        String thirdUnid = UUID.randomUUID().toString().replace("-", "");
        JsonObject pending = new JsonObject();
        pending.addProperty("thirdLoginType", type);
        pending.addProperty("uid", uid);
        r.data.seed().getAsJsonObject("pendingThirdLogins").add(thirdUnid, pending);
        out.addProperty("bindUser", false);
        out.addProperty("thirdUnid", thirdUnid);
        return out;
    }

    /** Body {phone, vertifyCode, thirdUnid, thirdLoginType}: binds the waiting identity to the phone (a new account if needed) -> {dto}. */
    private static Object bindPhone(Req r) {
        JsonObject b = r.json();
        String phone = str(b, "phone");
        checkCode(r, phone, str(b, "vertifyCode"));
        JsonElement pending = r.data.seed().getAsJsonObject("pendingThirdLogins").remove(String.valueOf(str(b, "thirdUnid")));
        if (pending == null) {
            throw new Req.ApiError(10404, "第三方授权已失效，请重新登录");
        }
        JsonObject bind = pending.getAsJsonObject();
        bind.addProperty("phone", phone);
        r.data.seed().getAsJsonArray("thirdBindings").add(bind);
        JsonObject u = r.data.user(phone);
        JsonObject out = new JsonObject();
        out.add("dto", dto(u != null ? u : newUser(r, phone, "1"), null, r));
        return out;
    }

    /** Body {operatorToken, token, identityType...}: the carrier token names a phone (a new account if needed). */
    private static Object oneClickLogin(Req r) {
        JsonObject b = r.json();
        JsonElement phone = r.data.seed().getAsJsonObject("carrierTokens").get(String.valueOf(str(b, "token")));
        if (phone == null) {
            throw new Req.ApiError(2040124, "一键登录不可用");
        }
        JsonObject u = r.data.user(phone.getAsString());
        return dto(u != null ? u : newUser(r, phone.getAsString(), str(b, "identityType")), null, r);
    }

    /** Body {qrCodeContent}: the logged-in user confirms the web login the code stands for. */
    private static Object scanCodeLogin(Req r) {
        String phone = r.requireUser().get("phone").getAsString();
        String content = str(r.json(), "qrCodeContent");
        if (content == null || !content.startsWith("'bztQrCode'")) {
            throw new Req.ApiError(10405, "二维码无效");
        }
        r.data.seed().getAsJsonObject("scanLogins").addProperty(content, phone);
        return true;
    }

    private static Object baseInfo(Req r) {
        JsonObject u = r.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "userId"));
        o.addProperty("nickname", nickname(u));
        o.addProperty("photoUrl", str(u, "photoUrl"));
        return o;
    }

    private static Object isSignIn(Req r) {
        String phone = r.requireUser().get("phone").getAsString();
        JsonObject o = r.data.seed().getAsJsonObject("personInfoConfig").deepCopy();
        o.addProperty("signIn", r.data.seed().getAsJsonArray("signIns").contains(new JsonPrimitive(phone)));
        return o;
    }

    // ---- helpers ----

    private static void checkCode(Req r, String phone, String code) {
        if (phone == null || code == null || !code.equals(r.data.lastCode(phone))) {
            throw new Req.ApiError(10410, "验证码错误");
        }
    }

    /** The user, who must exist and have the requested identity type ("1" person, "2" legal). */
    private static JsonObject account(JsonObject u, String identityType) {
        if (u == null) {
            throw new Req.ApiError(10401, "该手机号未注册");
        }
        if (identityType != null && !identity(u).equals(identityType)) {
            throw new Req.ApiError(10406, "2".equals(identityType) ? "该账号不是法人账号" : "该账号不是个人账号");
        }
        return u;
    }

    private static JsonObject newUser(Req r, String phone, String identityType) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", "u" + phone);
        u.addProperty("phone", phone);
        u.addProperty("name", "");
        u.addProperty("identityType", "2".equals(identityType) ? 2 : 1);
        u.addProperty("authStatus", "0");
        r.data.addUser(u);
        return u;
    }

    /** The app's MobileLoginResultDTO for a user, with a new session token unless one is given. */
    private static JsonObject dto(JsonObject u, String token, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("userTokenId", token != null ? token : r.data.login(str(u, "phone")));
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("nickname", nickname(u));
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("identityType", u.get("identityType").getAsInt());
        o.addProperty("userBandDevice", 1);
        o.addProperty("encryptedStr", encryptedStr(u));
        return o;
    }

    /** The user's identity as the pages the app opens receive it (authStr): the user id, AES-encrypted with this server's key, in Base64. */
    private static String encryptedStr(JsonObject u) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, IDENTITY_KEY);
            return Base64.getEncoder().encodeToString(cipher.doFinal(str(u, "userId").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nickname(JsonObject u) {
        String name = str(u, "name");
        return name == null || name.isEmpty() ? str(u, "phone") : name;
    }

    private static String identity(JsonObject u) {
        return u.has("identityType") ? u.get("identityType").getAsString() : "1";
    }

    private static String pwdHash(JsonObject u) {
        return u.has("pwdMd5") ? str(u, "pwdMd5") : md5(String.valueOf(str(u, "password")));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
