package com.pelnetro.bigapp.component.accommponentitemmessage.badge;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.LocalBroadcastManagerUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 未读消息数：从服务端刷新，并显示在底部消息页签的角标上
 */
public class MessageCountUtils {
    public static final String UNREAD_COUNT = "/tongplatform/common/message/v1/message/unread-count";

    private static int allCount;

    /** 刷新成功后回调 handler（失败时不回调） */
    public static void refresh(Context context, final AppHttpResultHandler<Object> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(UNREAD_COUNT), new AppHttpResultHandler<Integer>() {
            @Override
            public void onSuccess(Integer count, JsonObject response) {
                allCount = count == null ? 0 : count;
                handler.onSuccess(count, response);
            }

            @Override
            public boolean onFail(JsonObject response) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return true;
            }
        });
    }

    /** 保存消息数并通知主页刷新消息页签的角标 */
    public static void setBottomMsgCount(Context context, int count) {
        SharedPreferencesUtil.save(context, "MESSAGE_MSG_COUNT", count);
        LocalBroadcastManagerUtils.sendBroadcast(context, new Intent("com.pelnetro.bigapp.component.accomponent.base.TAB_MSG_COUNT")
                .putExtra("moduleId", "ACComponentItemMessage").putExtra("count", count));
    }

    public static int getAllCount() {
        return allCount;
    }
}
