/*
 * Loads login-related configuration: the list of third-party login and identity modes, and the
 * registration site tree. Each JSON array is parsed into a typed DTO list with Gson and a
 * TypeToken. A lookup method searches that tree for the child whose channel id matches. The
 * methods are static, but getThirdLoginModeConfig reads the static base URL that getInstance sets,
 * while getRegistSite reads CommonConfig.getServiceUrl() and so does not depend on getInstance.
 */
package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentlogin.dto.TagDTO;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ThirdLoginModeConfigDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.util.List;

public class ConfigApi {

    private static String mServiceUrl;
    private static ConfigApi instance = new ConfigApi();

    /**
     * Overwrites the shared base URL on every call. Only getThirdLoginModeConfig reads it.
     */
    public static synchronized ConfigApi getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * 获取登录、注册身份配置
     *
     * @param context
     * @param appResultHandler
     */
    public static void getThirdLoginModeConfig(Context context, final AppHttpResultHandler<List<ThirdLoginModeConfigDTO>> appResultHandler) {
        // A GET request with an empty-string tag. The handler is called directly on success and on
        // failure, so it must not be null.
        AppHttpUtils.getJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/getThirdLoginModeConfig", new AppHttpResultHandler<JsonArray>() {
            @Override
            public void onSuccess(JsonArray data, JsonObject dataFields) {
                Log.i("aadasdasdasd", data.toString());
                // The TypeToken keeps the generic List element type so Gson builds
                // ThirdLoginModeConfigDTO items. The cast is unchecked.
                List<ThirdLoginModeConfigDTO> jsonJsonArrayToList = (List<ThirdLoginModeConfigDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ThirdLoginModeConfigDTO>>() {
                }.getType());
                appResultHandler.onSuccess(jsonJsonArrayToList, dataFields);
            }

            @Override
            public boolean onFail(JsonObject errorInfo) {
                // Both failure kinds pass the caller's return value straight through, so the
                // caller decides whether the default handling is skipped.
                return appResultHandler.onFail(errorInfo);
            }

            @Override
            public boolean onSysFail(JsonObject errorInfo) {
                return appResultHandler.onSysFail(errorInfo);
            }
        }, "");
    }

    /**
     * 获取注册站点树
     *
     * @param context
     * @param appHttpResultHandler
     */
    public static void getRegistSite(Context context, final AppHttpResultHandler<List<TagDTO>> appHttpResultHandler) {
        // The site tree comes from CommonConfig.getServiceUrl(), not mServiceUrl, and is requested
        // by posting an empty BaseParams.
        AppHttpUtils.postJson(context, CommonConfig.getServiceUrl() + "/tongplatform/base/user-info/v1/user/tree-register-site", new BaseParams(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject dataFields) {
                // data is typed Object, so its toString() form is parsed again into a List of
                // TagDTO.
                List<TagDTO> jsonJsonArrayToList = (List<TagDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<TagDTO>>() {
                }.getType());
                appHttpResultHandler.onSuccess(jsonJsonArrayToList, dataFields);
            }

            @Override
            public boolean onSysFail(JsonObject errorInfo) {
                return appHttpResultHandler.onSysFail(errorInfo);
            }

            @Override
            public boolean onFail(JsonObject errorInfo) {
                return appHttpResultHandler.onFail(errorInfo);
            }

            @Override
            public void onFail(String errorMsg) {
                appHttpResultHandler.onFail(errorMsg);
            }
        });
    }

    /**
     * 根据channelId获取TagDTO
     *
     * @param context
     * @param appHttpResultHandler
     */
    public static void accordingChannelIdGetTagDTO(Context context, final AppHttpResultHandler<TagDTO> appHttpResultHandler, final String channelId) {
        // Only onSuccess is overridden, so when the site request fails the caller's handler gets
        // no callback from this method.
        getRegistSite(context, new AppHttpResultHandler<List<TagDTO>>() {
            @Override
            public void onSuccess(List<TagDTO> data, JsonObject dataFields) {
                super.onSuccess(data, dataFields);
                // Only second-level children are compared; top-level entries are never matched.
                // The first match is delivered with null dataFields and the search stops. For
                // example, with channelId "c2" and children [c1] then [c2, c2], the first c2 under
                // the second parent is delivered once. If nothing matches, the handler is never
                // called.
                for (TagDTO tagDTO : data) {
                    for (TagDTO childTagDTO : tagDTO.getChildenList()) {
                        if (TextUtils.equals(childTagDTO.getChannelId(), channelId)) {
                            appHttpResultHandler.onSuccess(childTagDTO, null);
                            return;
                        }
                    }
                }
            }
        });
    }
}
