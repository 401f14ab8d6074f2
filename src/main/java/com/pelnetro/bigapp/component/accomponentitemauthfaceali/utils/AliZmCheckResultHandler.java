/*
 * Handles the server response to a request for an Alipay certification URL. On success, if
 * AliZmUtils.hasApplication says the app is installed, it parses the response into AliPayCertDTO.
 * It then stores the certifyId in AliAuthUtils.certifyId and launches the deep link through
 * startAuthService. Otherwise it shows the install prompt. Business failures are passed to the
 * wrapped handler.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;

/**
 * <p>支付宝认证检查结果处理</p>
 */
final class AliZmCheckResultHandler extends AppHttpResultHandler<Object> {
    /**
     * 当前activity
     */
    final Activity activity;
    /**
     * 返回结果
     */
    final AppHttpResultHandler appHttpResultHandler;
    /**
     * 上下文
     */
    final Context mCommonContext;

    /**
     * appHttpResultHandler is used in onFail without a null check, so it must be non-null whenever
     * a failure can occur.
     */
    AliZmCheckResultHandler(Context mCommonContext, Activity activity, AppHttpResultHandler appHttpResultHandler) {
        this.mCommonContext = mCommonContext;
        this.activity = activity;
        this.appHttpResultHandler = appHttpResultHandler;
    }

    @Override
    public void onSuccess(Object response, JsonObject allResult) {
        super.onSuccess(response, allResult);
        // Installation is checked first because startAuthService fires a deep link that only an
        // installed app can handle.
        if (AliZmUtils.hasApplication(mCommonContext)) {
            AliPayCertDTO aliPayCertDTO = GsonUtil.jsonToBean(response.toString(), AliPayCertDTO.class);
            aliPayCertDTO.setUrl(aliPayCertDTO.getCertUrl());
            String authUrl = aliPayCertDTO.getCertUrl();
            AliAuthUtils.certifyId = aliPayCertDTO.getCertifyId();
            AliAuthUtils.startAuthService(activity, authUrl, AliAuthUtils.certifyId, appHttpResultHandler);
        } else {
            AliAuthUtils.showInstallTips(activity, appHttpResultHandler);
        }
    }

    /**
     * onSysFail is not overridden, so system failures get only the default handling and never
     * reach the wrapped handler.
     */
    @Override
    public boolean onFail(JsonObject allResult) {
        appHttpResultHandler.onFail(allResult);
        return super.onFail(allResult);
    }
}
