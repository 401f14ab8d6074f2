/*
 * Wraps the profile endpoint as a GET of the current user's base info through AppHttpUtils.
 * CommonConfig.getUrl builds the full URL from the relative path.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.api;

import android.content.Context;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/** 个人资料 */
public class PersonalInfoApi {

    /** 当前登录用户的基本信息 UserBaseDTO{id, nickname, photoUrl} */
    public static void getMyBaseInfo(Context context, AppHttpResultHandler<Object> handler) {
        // The result goes only to handler; the method itself returns nothing.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/base-info"), handler);
    }
}
