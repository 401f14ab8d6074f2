/*
 * Callbacks that one request reports its outcome to. The default onFail(JsonObject) takes the text
 * with getMessage and passes it to onFail(String), which shows a toast when context is set and
 * logs it otherwise. The context field has package visibility, so code in this package sets it.
 * onSysFail only logs the response.
 */
package com.pelnetro.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 网络请求结果回调。接口返回 {"code","message","content"}：code 为 200 时回调 onSuccess，data 为 content
 * 按 T 转换后的对象；其他 code 回调 onFail；网络或解析异常回调 onSysFail（code 为 -1）。
 */
public class AppHttpResultHandler<T> {

    /** 发起请求的上下文（Application），用于默认的错误提示 */
    Context context;

    public AppHttpResultHandler() {
    }

    /**
     * Does nothing by default; a subclass that needs the data must override it.
     */
    public void onSuccess(T data, JsonObject response) {
    }

    /**
     * 业务失败。返回 true 表示已处理；默认提示 message 并返回 false。
     */
    public boolean onFail(JsonObject response) {
        onFail(getMessage(response));
        return false;
    }

    /**
     * 网络或系统异常。返回 true 表示已处理。
     */
    public boolean onSysFail(JsonObject response) {
        Log.w("AppHttpResultHandler", "onSysFail: " + response);
        return false;
    }

    public void onFail(String message) {
        // A missing or empty message shows and logs nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (context != null) {
            ToastUtils.show(context, message);
        } else {
            Log.w("AppHttpResultHandler", message);
        }
    }

    static String getMessage(JsonObject response) {
        if (response == null) {
            return "";
        }
        JsonElement message = response.get("message");
        // A missing key or a JSON null both give "", which onFail(String) then skips.
        return message == null || message.isJsonNull() ? "" : message.getAsString();
    }
}
