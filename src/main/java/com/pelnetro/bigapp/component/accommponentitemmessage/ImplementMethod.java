package com.pelnetro.bigapp.component.accommponentitemmessage;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentitemmessage.activity.MessageListActivity;
import com.pelnetro.bigapp.component.accommponentitemmessage.badge.MessageCountUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;

/**
 * IntentBridge 的实现。消息数取自服务端（MessageCountUtils），请求失败时不回调，角标保持原样。
 */
public class ImplementMethod {

    public void getTheNumberOfunreadMessage(Context context, final RouterCallback<Integer> callback) {
        MessageCountUtils.refresh(context, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                callback.callback(new RouterCallback.Result<>(0, null, MessageCountUtils.getAllCount()));
            }
        });
    }

    public void getMsgCount(final Context context, final RouterCallback<Boolean> callback) {
        MessageCountUtils.refresh(context, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                MessageCountUtils.setBottomMsgCount(context, MessageCountUtils.getAllCount());
                callback.callback(new RouterCallback.Result<>(0, null, true));
            }
        });
    }

    public void startMessagePage(final Context context, final RouterCallback<Boolean> callback) {
        if (AppSessionUtils.getInstance().isLogin(context)) {
            MessageListActivity.startAction(context);
            callback.callback(new RouterCallback.Result<>(0, null, true));
        } else {
            ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean login = Boolean.TRUE.equals(result.getData());
                    if (login) {
                        MessageListActivity.startAction(context);
                    }
                    callback.callback(new RouterCallback.Result<>(0, null, login));
                }
            });
        }
    }
}
