/*
 * Keeps the login session as a single JSON string in the default preferences file. initSession
 * writes it, getLoginInfo parses it back, and getToken and isLogin build on that. Every read goes
 * back to preferences and parses the JSON again, so the singleton caches nothing.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

/**
 * 登录会话：登录结果以 JSON 保存在 SharedPreferences 中，令牌为其中的 userTokenId。
 */
public class AppSessionUtils {

    private static final String KEY_SESSION = "KEY_APP_SESSION_LOGIN_INFO";
    private static AppSessionUtils instance;

    public static synchronized AppSessionUtils getInstance() {
        if (instance == null) {
            instance = new AppSessionUtils();
        }
        return instance;
    }

    /** 保存登录信息；null 清空 */
    public void initSession(Context context, LoginResultDTO loginInfo) {
        // Clearing stores an empty string rather than removing the key, and getLoginInfo treats
        // that as logged out.
        SharedPreferencesUtil.save(context, KEY_SESSION, loginInfo == null ? "" : GsonUtil.getJsonStr(loginInfo));
    }

    /** 登录信息（MobileLoginResultDTO），未登录时为 null */
    public LoginResultDTO getLoginInfo(Context context) {
        String json = (String) SharedPreferencesUtil.get(context, KEY_SESSION, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsing uses MobileLoginResultDTO, which must be a LoginResultDTO for this to compile.
        // GsonUtil turns malformed JSON into null, so a corrupted entry reads as not logged in.
        return GsonUtil.jsonToBean(json, MobileLoginResultDTO.class);
    }

    public String getToken(Context context) {
        LoginResultDTO loginInfo = getLoginInfo(context);
        // Gives "" when there is no stored session or its userTokenId is null, so isLogin is true
        // only for a non-empty token.
        return loginInfo == null || loginInfo.getUserTokenId() == null ? "" : loginInfo.getUserTokenId();
    }

    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /** 清除登录信息 */
    public void invalidate(Context context) {
        initSession(context, null);
    }
}
