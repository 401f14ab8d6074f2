/*
 * Requests the service-category list for a position from the service host and hands it, parsed as
 * WebLoadDTO objects, to the caller's handler. Failures are also forwarded to the caller's
 * handler, after which the base handler's result is returned.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebLoadDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

public class WebApi {


    public static void requestLoadUrl(Context mContext, String positionId, final AppHttpResultHandler<List<WebLoadDTO>> appHttpResultHandler) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/tongplatform/support/service/v1/service/list-home-service-category?positionId=");
        stringBuilder.append(positionId);
        // The path is appended to CommonConfig.getServiceUrl, not to CommonConfig.getUrl as
        // PlusButtonApi does with the same path.
        AppHttpUtils.getJson(mContext, CommonConfig.getServiceUrl() + stringBuilder.toString(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject originalData) {
                // The TypeToken keeps the element type so Gson builds WebLoadDTO instances; the
                // caller receives the list along with the original JSON.
                List<WebLoadDTO> webLoadDTOList = (List<WebLoadDTO>) GsonUtil
                        .jsonToBean(data.toString(), new TypeToken<List<WebLoadDTO>>() {
                        }.getType());
                appHttpResultHandler.onSuccess(webLoadDTOList, originalData);
            }

            @Override
            public boolean onFail(JsonObject originalData) {
                appHttpResultHandler.onFail(originalData);
                // The caller's return value is discarded, and the base class's answer decides.
                return super.onFail(originalData);
            }

            @Override
            public boolean onSysFail(JsonObject originalData) {
                appHttpResultHandler.onSysFail(originalData);
                return super.onSysFail(originalData);
            }
        }, "");

    }

}
