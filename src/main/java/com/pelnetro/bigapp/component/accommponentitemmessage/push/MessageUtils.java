package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 应用内的消息提示
 */
public class MessageUtils {

    /** 以提示显示消息正文（无正文时显示标题） */
    public static void handleTipsMessage(Context context, String msgType, String orderId, JsonObject data) {
        String text = JsonObjectGetValueUtils.getString(data, "_content_", "");
        if (TextUtils.isEmpty(text)) {
            text = JsonObjectGetValueUtils.getString(data, "_title_", "");
        }
        ToastUtils.show(context, text);
    }
}
