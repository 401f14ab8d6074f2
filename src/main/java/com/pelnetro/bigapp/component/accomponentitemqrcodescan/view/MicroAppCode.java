/*
 * Turns a scanned micro-app code into an open service. startPath reads serviceId from the JSON
 * after the first colon; with none it toasts that the code cannot be recognised and sends no
 * request. Otherwise it fetches the service's access info: serviceAccessType 2 opens it as a micro
 * app with the returned id, icon, download URL, version and names, and any other type, null
 * included, passes the service url to LinkUtils.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AccessServiceDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.microapp.MicroAppUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** A micro-app code, "QRCODE_TONG_MINI:{serviceId}" (or "qrcode-tong-mini:"): opens that service. */
public class MicroAppCode {
    private final String data;
    private final Activity activity;

    public MicroAppCode(String data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    public void startPath() {
        // Only the first colon splits, so colons inside the JSON survive:
        // QRCODE_TONG_MINI:{"serviceId":"s1"} parses {"serviceId":"s1"} and yields s1. With no
        // colon, indexOf gives -1, the substring starts at 0 and the whole text is parsed.
        String serviceId = JsonObjectGetValueUtils.getString(GsonUtil.getJsonObject(data.substring(data.indexOf(':') + 1)), "serviceId", "");
        if (TextUtils.isEmpty(serviceId)) {
            Toast.makeText(activity, "无法识别二维码", Toast.LENGTH_LONG).show();
            return;
        }
        String url = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/access-service/" + serviceId;
        AppHttpUtils.getJson(activity, url, new AppHttpResultHandler<AccessServiceDTO>() {
            @Override
            public void onSuccess(AccessServiceDTO dto, JsonObject response) {
                // The constant goes first, so a null access type falls through to the link branch
                // instead of throwing.
                if ("2".equals(dto.getServiceAccessType())) {
                    MicroAppUtils.openMicroApp(activity, dto.getOpenServiceId(), dto.getIconUrl(), dto.getMicroAppDownUrl(),
                            dto.getVersion(), dto.getVersionId(), dto.getServiceName(), dto.getRemark());
                } else {
                    LinkUtils.handleAdLinks(activity, dto.getUrl());
                }
            }
        });
    }
}
