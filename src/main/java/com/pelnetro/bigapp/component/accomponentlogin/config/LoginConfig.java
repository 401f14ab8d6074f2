/*
 * Reads login options from the loginConfig object of StaticApplication.appConfig once, at
 * construction. Each getter then reads its own key and falls back to a default. Later changes to
 * appConfig are not seen, because the object is captured in the constructor.
 */
package com.pelnetro.bigapp.component.accomponentlogin.config;

import com.pelnetro.common.StaticApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录配置：appconfig 的 "loginConfig" 对象，未配置的项取默认值（手机号登录、验证码找回密码、密码至少 6 位）。
 */
public class LoginConfig {

    private final JSONObject config;

    public LoginConfig() {
        JSONObject c = StaticApplication.appConfig == null ? null : StaticApplication.appConfig.optJSONObject("loginConfig");
        // A missing appConfig or section becomes an empty object, so every getter returns its
        // default instead of failing.
        config = c == null ? new JSONObject() : c;
    }

    /** "5" 手机号, "6" 账号, "7" 邮箱 */
    public List<String> getLoginType() {
        List<String> types = new ArrayList<>();
        JSONArray array = config.optJSONArray("loginType");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns numbers into text, so 5 becomes "5".
            types.add(array.optString(i));
        }
        // An absent or empty array falls back to phone login only: [] gives ["5"], while ["6","7"]
        // stays as given.
        if (types.isEmpty()) {
            types.add("5");
        }
        return types;
    }

    public boolean isForgetPwd() {
        return config.optBoolean("forgetPwd", true);
    }

    public String getForgetPwdType() {
        return config.optString("forgetPwdType", "verificationCode");
    }

    public boolean isVerificationCode() {
        return config.optBoolean("verificationCode", true);
    }

    public boolean isNeedNewDevice() {
        return config.optBoolean("needNewDevice", false);
    }

    public int getPwCount() {
        // An absent or non-numeric pwCount gives 6.
        return config.optInt("pwCount", 6);
    }
}
