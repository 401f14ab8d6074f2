/*
 * Fetches easter-egg configuration from the server, keeps the raw response text in
 * SharedPreferences under one fixed key, and parses it back on demand. getEasterEgg posts
 * asynchronously and stores the response only on success. getEasterEggInfo reads whatever was last
 * stored, so until a fetch has succeeded it parses the default empty object.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.EasterEggDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 彩蛋数据管理类
 */
public class EasterEggManageUtils {

    private static final String EASTER_EGG_SP_TAG = "HOME_EASTER_EGG_SP_TAG";

    /**
     * 接口获取彩蛋数据
     */
    public static void getEasterEgg(Activity activity) {
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/app-banners/get-app");
        JsonObject jsonObject = new JsonObject();
        // 类型,4彩蛋
        jsonObject.addProperty("type", "4");
        AppHttpUtils.postJson(activity, url, jsonObject, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object content, JsonObject errorObject) {
                super.onSuccess(content, errorObject);
                // The whole response content is stored as text, overwriting the previous value; a
                // failed request never reaches this line, so the old value stays in place.
                saveEasterEggInfo(content.toString());
            }
        });
    }

    /**
     * 保存彩蛋信息
     */
    private static void saveEasterEggInfo(String json) {
        SharedPreferencesUtil.save(StaticApplication.getContext(), EASTER_EGG_SP_TAG, json);
    }

    /**
     * 获取彩蛋信息
     */
    public static EasterEggDTO getEasterEggInfo() {
        try {
            String json = (String) SharedPreferencesUtil.get(StaticApplication.getContext(), EASTER_EGG_SP_TAG, "{}");
            return GsonUtil.jsonToBean(json, EasterEggDTO.class);
        } catch (Exception e) {
            return new EasterEggDTO();
        }
    }
}
