/*
 * Sends the daily sign-in request as a POST with a fresh BaseParams body to the mall task
 * endpoint. It reports through the given handler.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.api;

import android.app.Activity;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 每日签到 */
public class SignInApi {

    public static void signIn(Activity activity, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(activity, CommonConfig.getUrl("/tongplatform/business/mall/v2/task/sign-in"), new BaseParams(), handler);
    }
}
