package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentitemmessage.badge.MessageCountUtils;
import com.pelnetro.bigapp.component.push.getui.IPushHandler;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.module.message.MessageListenerManager;
import com.pelnetro.common.module.message.OnPushListener;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;

/**
 * 消息通道的处理者
 */

public class PushHandler implements IPushHandler {

    private Context mContext;

    public PushHandler(Context context) {
        mContext = context;
    }

    /**
     * Decides between a system notification and a badge refresh. When content is empty or mContext
     * is null, nothing happens.
     */
    @Override
    public void handleMsgType(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        JsonObject jsonObject = GsonUtil.getJsonObject(content);
        String title = "";
        String text = "";
        if (mContext != null) {

            boolean isLogin = AppSessionUtils.getInstance().isLogin(mContext);

            String userId = "";

            if (isLogin) {

                if (AppSessionUtils.getInstance().getLoginInfo(mContext).getUserId() != null) {
                    userId = AppSessionUtils.getInstance().getLoginInfo(mContext).getUserId();
                }

            }
            //首先判断是否开启了通知
            boolean isAllowSendNotice = (boolean) SharedPreferencesUtil.get(mContext, userId + "_NOTICE_SETTING", true);
            // The setting is stored per user under userId + "_NOTICE_SETTING", for example
            // "u1_NOTICE_SETTING", and defaults to true. A logged-out user has an empty userId and
            // uses the key "_NOTICE_SETTING".
            boolean isShowNotify = isAllowSendNotice;
            String source = JsonObjectGetValueUtils.getString(jsonObject, "source", "");

            // For source "zhss_wg" only the title and text are taken, so the user's setting alone
            // decides display. Any other non-empty source is notified with an empty title and
            // text.
            if (!TextUtils.isEmpty(source)) {
                if (source.equalsIgnoreCase("zhss_wg")) {

                    //title
                    title = JsonObjectGetValueUtils.getString(jsonObject, "title", "");

                    //content
                    text = JsonObjectGetValueUtils.getString(jsonObject, "content", "");


                }
            } else {
                //标题
                title = JsonObjectGetValueUtils.getString(jsonObject, "_title_", "");
                //正文
                text = JsonObjectGetValueUtils.getString(jsonObject, "_content_", "");
                //判断是否有新的私信

                boolean hasPrivateLetter = JsonObjectGetValueUtils.getBoolean(jsonObject, "hasPrivateLetter", false);

                // orderId falls back to the "id" inside openParams when absent; a parse failure
                // leaves it empty.
                String msgType = JsonObjectGetValueUtils.getString(jsonObject, "_sbt_", "");

                String orderId = JsonObjectGetValueUtils.getString(jsonObject, "orderId", "");

                // This stays an empty object when openParams cannot be parsed, so the openType
                // "3" branch below then finds no pageId.
                String openParams = JsonObjectGetValueUtils.getString(jsonObject, "openParams", "");
                JsonObject linkObject = new JsonObject();
                try {
                    linkObject = LinkUtils.urlToJsonObject(openParams);
                } catch (Exception e) {

                }
                if (StringUtils.isEmpty(orderId)) {
                    orderId = JsonObjectGetValueUtils.getString(linkObject, "id", "");
                }


                // A registered listener overrides the user's notification setting. If it returns
                // true the notification is suppressed; if it returns false the notification is
                // shown even when the user turned notifications off.
                OnPushListener pushImp = MessageListenerManager.getInstance().getOnPushListener(msgType);
                if (pushImp != null) {
                    if (pushImp.onPush(mContext, msgType, orderId, jsonObject)) {
                        isShowNotify = false;//暂时不显示通知
                    } else {
                        isShowNotify = true;//显示通知
                    }
                } else {
                    // Shows a notification only when there is no current activity; otherwise shows
                    // an in-app tip instead.
                    if ("10041".equals(msgType) || "10047".equals(msgType)) {
                        if (StaticApplication.getCurActivity() == null) {
                            isShowNotify = true;//显示通知
                        } else {
                            MessageUtils.handleTipsMessage(mContext, msgType, orderId, jsonObject);
                            isShowNotify = false;//暂时不显示通知
                        }
                    }

                    // These types never produce a system notification, only an in-app tip.
                    if ("10036".equals(msgType) || "10037".equals(msgType) || "2001".equals(msgType) || "10056".equals(msgType)) {
                        //消息不跳转
                        MessageUtils.handleTipsMessage(mContext, msgType, orderId, jsonObject);

                        isShowNotify = false;//暂时不显示通知
                    }

                    // Shows an in-app tip in the foreground and a system notification in the
                    // background, ignoring the user's setting in both cases.
                    if ("10069".equals(msgType) || "10070".equals(msgType)) {
                        //是否收到通知
                        Log.e("TAG", "收到推送");
                        if (StaticApplication.isForeground()) {
                            Log.e("TAG", "在前台");
                            MessageUtils.handleTipsMessage(mContext, msgType, orderId, jsonObject);
                            isShowNotify = false;//暂时不显示通知
                        } else {
                            Log.e("TAG", "在后台");
                            isShowNotify = true;//显示通知
                        }

                    }

                    // Refreshes the address book only if a subscriber is registered. It does not
                    // change whether a notification is shown.
                    if ("10051".equals(msgType) || "10072".equals(msgType)) {
                        //刷新通讯录
                        Subject<String> refreshData = SubjectTable.getInstance().getSubject("ACComponentItemEntPhoneBookOrg", "refreshData");
                        RouterCallback.Result result = new RouterCallback.Result(0, "", "");
                        if (refreshData != null) {
                            refreshData.notify(result);
                        }
                    }

                    // This check runs after the msgType checks, so openType "3" suppresses the
                    // notification for every msgType, including a background 10069/10070 that was
                    // just marked to show.
                    String openType = JsonObjectGetValueUtils.getString(jsonObject, "openType", "");

                    if (!TextUtils.isEmpty(openType) && openType.equals("3")) {

                        String pageId = JsonObjectGetValueUtils.getString(linkObject, "pageId", null);

                        if (StringUtil.isEmpty(pageId) && openParams.startsWith("ACComponent")) {

                            pageId = openParams;

                        }

                        // Any exception from building or invoking the URI (pageId may still be
                        // null here) is swallowed, and the notification is suppressed either way.
                        try {


                            ACUri uri = new ACUri(pageId);
                            ACRouter.getACRouter().getmClient().invoke(mContext, uri, new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> arg0) {

                                    if (arg0.getCode() == 2) {

                                    }

                                }
                            });

                        } catch (Exception e) {

                        }

                        isShowNotify = false;


                    }

                }


            }
            // The raw payload is stored under KEY_DATA, where NotifyReceiver reads it back when
            // the notification is tapped.
            if (isShowNotify) {

                //显示通知
                Intent intent = new Intent();
                intent.putExtra(NotifyReceiver.KEY_DATA, content);
                NotificationUtils.showNotify(mContext,
                        title,
                        text,
                        intent);
            } else {
                //显示角标
                MessageCountUtils.refresh(mContext, new AppHttpResultHandler<Object>(
                ) {
                    @Override
                    public void onSuccess(Object response, JsonObject rawData) {
                        super.onSuccess(response, rawData);
                        SubjectTable.getInstance().getSubject("ACComponentItemMessage", "showMessageCount")
                                .notify(new RouterCallback.Result(0, "推送成功", ""));
                        MessageCountUtils.setBottomMsgCount(mContext, MessageCountUtils.getAllCount());
                    }
                });

            }
        }
    }


}
