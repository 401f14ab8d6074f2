package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentitemmessage.activity.BirthdayDialogActivity;
import com.pelnetro.bigapp.component.accommponentitemmessage.activity.PartyBirthdayDialogActivity;
import com.pelnetro.bigapp.component.accommponentitemmessage.constant.ContactsUrl;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.module.message.MessageListenerManager;
import com.pelnetro.common.module.message.OnPushListener;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;

/**
 * 通知栏消息通道
 */
public class NotifyReceiver extends BroadcastReceiver {
    /**
     * Key for the raw push JSON string inside the wrapped notification intent; PushHandler writes
     * it.
     */
    public final static String KEY_DATA = "KEY_DATA";
    /**
     * Key of the Parcelable extra holding the notification's real intent.
     */
    public static final String KEY_INTENT = "realNotifyIntent";
    public static final String IS_ADD_START_HOME_TAG = "IS_ADD_START_HOME_TAG";

    private boolean back_is_start_home_page = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tapped notification carries the real intent as a Parcelable extra. Without it, the
        // receiver only opens the main page.
        Intent realNotifyIntent = intent.getParcelableExtra(KEY_INTENT);
        // Reset on every broadcast; defaults to true when the extra is absent.
        back_is_start_home_page = intent.getBooleanExtra(IS_ADD_START_HOME_TAG, true);
        if (realNotifyIntent == null) {
            ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMain");

            ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
                @Override
                public void callback(Result arg0) {

                    Log.i("callback", "" + arg0);

                }
            });
        } else {
            // A non-empty "source" marks a payload keyed by "id"/"type". Only "zhss_wg" is
            // handled, and other non-empty sources open nothing.
            String strJsonData = realNotifyIntent.getStringExtra(KEY_DATA);
            JsonObject jsonObject = GsonUtil.getJsonObject(strJsonData);
            String source = JsonObjectGetValueUtils.getString(jsonObject, "source", "");
            if (!TextUtils.isEmpty(source)) {

                if (source.equalsIgnoreCase("zhss_wg")) {

                    String id = JsonObjectGetValueUtils.getString(jsonObject, "id", "");
                    String type = JsonObjectGetValueUtils.getString(jsonObject, "type", "");

                    String url = "";

                    // Only type "1" (task detail) and "2" (event detail) route anywhere; other
                    // types open nothing.
                    if (type.equalsIgnoreCase("1")) {
                        String detailUrl = "ACComponentItemTaskManager://method/startTaskDetail?id=" + id;

                        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(detailUrl), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> arg0) {


                            }
                        });


                    } else if (type.equalsIgnoreCase("2")) {

                        String detailUrl = "ACComponentItemIncidentReporting://method/startEventDetail?id=" + id + "&isThirdPartyViewDetails=false";

                        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(detailUrl), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> arg0) {


                            }
                        });

                    }

                    if (!TextUtils.isEmpty(url)) {
                        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(url), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> arg0) {


                            }
                        });

                    }

                }

            } else {
                // Platform payload: the type comes from "_sbt_". A missing orderId falls back to
                // the "id" inside openParams.
                String msgType = JsonObjectGetValueUtils.getString(jsonObject, "_sbt_", "");

                String orderId = JsonObjectGetValueUtils.getString(jsonObject, "orderId", "");

                JsonObject linkObject = LinkUtils.urlToJsonObject(JsonObjectGetValueUtils.getString(jsonObject, "openParams", ""));

                if (StringUtils.isEmpty(orderId)) {

                    // A parse failure leaves orderId empty; each case in handleNotify decides how
                    // to treat an empty id.
                    try {
                        orderId = JsonObjectGetValueUtils.getString(LinkUtils.urlToJsonObject(JsonObjectGetValueUtils.getString(jsonObject, "openParams", "")), "id", "");
                    } catch (Exception e) {

                    }
                }


                handleNotify(context, msgType, orderId, jsonObject);
            }


        }

    }

    /**
     * A registered OnPushListener gets the click first, and returning true ends handling.
     * Otherwise msgType is mapped to an internal type, and unmapped values (including empty) stay
     * -1 and reach the default branch.
     */
    private void handleNotify(Context context, String msgType, String orderId, JsonObject data) {
        //跳转页面
        Context packageContext = new ContextImp(context);
        // Returning true means the listener consumed the click and no page is opened here.
        OnPushListener pushImp = MessageListenerManager.getInstance().getOnPushListener(msgType);
        if (pushImp != null && pushImp.onPushClick(packageContext, msgType, orderId, data)) {
            return;//用户自己处理且消费了事件

        }
        // -1 means no mapping and leads to the default branch.
        int type = -1;
        switch (msgType) {
            case "-1":
                type = 0;
                break;
            case "1000":
                type = 32;
                break;
            case "10033":
                type = 6;
                break;
            case "10034":
                type = 5;
                break;
            case "10036":
                type = 33;
                break;
            case "2001":
                type = 4;
                break;
            case "5001":
                //照片信息不完善跳到个人身份认证页面
                type = 1;
                break;
            case "5002":
                //营业执照未通过跳转到
                type = 2;
                break;
            case "5003":
                //浏览器h5跳转
                type = 18;
                break;
            case "5005":
                //人脸识别信息不完善跳到人脸识别页面
                type = 3;
                break;
            case "10038":
                //订阅跳到文章详情页
                type = 7;
                break;
            case "10039":
                //周边自助办理
                type = 8;
                break;
            case "10040":
                //会议签到
                type = 9;
                break;
            case "10041":
                //会议签到
                type = 10;
                break;
            case "10042":
                //会议签到
                type = 11;
                break;
            case "10043":
                //会议签退
                type = 12;
                break;
            case "10044":
                //会议上传文档
                type = 14;
                break;
            case "10045":
                //会议上传文档
                type = 15;
                break;
            case "10047":
                //会议评价
                type = 13;
                break;
            case "10058":
                //办证首页未读消息推送
                type = 22;
                break;
            case "10048":
                //个人作用中心推送我的消息
                type = 20;
                break;
            case "10049":
                //企业作用中心推送我的消息
                type = 21;
                break;
            case "10050":
                //消息申请加入商会
                type = 16;
                break;
            case "10051":
                //消息申请加入商会通过后进入商会详情
                type = 17;
                break;
            case "10063":
                //申诉消息默认跳转至详情
                type = 19;
                break;
            case "10069":
                //是否收到通知
                type = 23;
                break;
            case "10070":
                //是否收到通知
                type = 24;
                break;
            case "10072":
                //通讯录信息变更
                type = 25;
                break;
            case "10074":
                //解析文章公告通道
                type = 26;
                break;
            case "10075":
                //设施服务点复核
                type = 27;
                break;
            case "10076":
                //设施保养复核
                type = 28;
                break;
            case "10077":
                //部件巡查清理复核
                type = 29;
                break;
            case "10073":
                //商会邀请成功跳到修改商会页面
                type = 30;
                break;
            case "10078":
                //解析文章公告通道
                type = 31;
                break;
        }
        // This initial value is routed for any type whose case below does not reassign strUri.
        String strUri = "ACComponentItemTradeClub://method/startMyManagedClubPage";
        ACUri uri;
        switch (type) {
            case 0:
                JsonObjectGetValueUtils.getString(data, "orderFlowType", "");

                strUri = "";
                break;
            case 1:
                //照片信息不完善跳到个人身份认证页面
                strUri = "ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthPersonal";
                break;
            case 2:
                //营业信息不完善跳到企业身份认证页面
                strUri = "ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthEnterprise";
                break;
            case 3:
                //人脸信息不完善跳到人脸认证页面
                strUri = "ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthFace";
                break;
            // These types open no page.
            case 4:
            case 6:
                strUri = "";
                break;
            case 5:
                //快照识别
                strUri = "ACComponentItemSnapshot://method/getSnapshotDetailActivity?id=" + orderId;
                break;
            case 7:
                //订阅跳文章详情
                DiscoveryDetailActivity.startAction(packageContext, orderId, CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"));
                return;
            case 8:
                //周边自助办理
                strUri = "ACComponentItemElecSchoolBadge://method/getViewController";
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                //会议
                strUri = "ACComponentItemMeeting://method/startPageFromNotify?id=" + orderId;
                break;
            case 14:
            case 15:
                //招商相关
                strUri = "ACComponentItemBusiOpportunity://method/startPageFromNotify?id=" + orderId;
                break;
            case 16:
                //消息申请加入商会
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                strUri = "ACComponentItemTradeClub://method/openApplyJoinClub?memberId=" + orderId;

                break;
            case 17:
                //消息申请加入商会通过后进入商会详情
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                strUri = "ACComponentItemTradeClub://method/openTradeClubDetail?merchantId=" + orderId;

                break;
            case 18://H5跳转
                // Returns without routing when no intent is built or no activity can handle it.
                // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from a
                // non-activity context.
                Intent linkIntent = LinkUtils.getLinkIntent(packageContext,
                        JsonObjectGetValueUtils.getString(data, "openType", ""),
                        JsonObjectGetValueUtils.getString(data, "openParams", ""));
                if (linkIntent == null || !SystemUtils.isIntentAvailable(packageContext, linkIntent)) {
                    return;
                } else {
                    linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageContext.startActivity(linkIntent);
                    strUri = "";
                }
                break;
            case 19: {
                // Appeals are keyed by sourceResourceId, not orderId. If it is missing, nothing
                // opens.
                String sourceResourceId = JsonObjectGetValueUtils.getString(data, "sourceResourceId", "");
                if (TextUtils.isEmpty(sourceResourceId)) {
                    return;
                }
                strUri = "ACComponentItemAppeal://method/startDetail?id=" + sourceResourceId;
            }
            break;
            // For these types openParams is itself the router URI. When it is empty, the router
            // step below is skipped.
            case 20:
            case 21:
            case 22:
                //作用中心跳转
                strUri = JsonObjectGetValueUtils.getString(data, "openParams", "");

                break;
            // When the app is in the background, the main page is started first and the birthday
            // dialog is launched after it.
            case 23:
                //生日祝福
                if (!StaticApplication.isForeground()) {
                    startMainActivity(packageContext);
                }
                BirthdayDialogActivity.startAction(packageContext, JsonObjectGetValueUtils.getString(data, "_content_", ""));
                strUri = "";
                break;
            case 24:
                //政党祝福
                if (!StaticApplication.isForeground()) {
                    startMainActivity(packageContext);
                }
                PartyBirthdayDialogActivity.startAction(packageContext, JsonObjectGetValueUtils.getString(data, "_content_", ""));
                strUri = "";
                break;
            case 30:
                strUri = "ACComponentItemTradeClub://method/startClubEditPage?id=" + orderId;
                break;

            // An http openParams opens as a link. Anything else is parsed for "id" and opens the
            // article detail. Both paths return before the router step.
            case 32:
            case 33:
                JsonObject params = LinkUtils.urlToJsonObject(JsonObjectGetValueUtils.getString(data, "openParams", ""));
                String article_id = JsonObjectGetValueUtils.getString(params, "id", "");
                if (JsonObjectGetValueUtils.getString(data, "openParams", "").startsWith("http")) {
                    Intent jumpIntent = LinkUtils.getLinkIntent(packageContext,
                            JsonObjectGetValueUtils.getString(data, "openType", ""),
                            JsonObjectGetValueUtils.getString(data, "openParams", ""));
                    if (jumpIntent != null && SystemUtils.isIntentAvailable(packageContext, jumpIntent)) {
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        packageContext.startActivity(jumpIntent);
                    }
                } else {
                    Intent intent = new Intent(packageContext, ArticleDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", article_id);
                    intent.putExtra("KEY_URL", ContactsUrl.MESSAGE_NOTIFY_DETAIL);
                    packageContext.startActivity(intent);
                }
                return;
            // Also types 25-29 and 31. When openParams starts with neither "http" nor
            // "ACComponent", it is parsed for an "id" and the article detail opens. Empty
            // openParams takes this path and opens nothing.
            default:
                JsonObject params1 = LinkUtils.urlToJsonObject(JsonObjectGetValueUtils.getString(data, "openParams", ""));
                String id = JsonObjectGetValueUtils.getString(params1, "id", "");
                if (!JsonObjectGetValueUtils.getString(data, "openParams", "").startsWith("http") &&
                        !JsonObjectGetValueUtils.getString(data, "openParams", "").startsWith("ACComponent")) {
                    try {
                        String bid = JsonObjectGetValueUtils.getString(data, "openParams", "");
                        if (!TextUtils.isEmpty(bid)) {
                            JsonObject paramsId = LinkUtils.urlToJsonObject(bid);
                            bid = JsonObjectGetValueUtils.getString(paramsId, "id", "");
                            if (!TextUtils.isEmpty(bid)) {
                                Intent intent = new Intent(packageContext, ArticleDetailActivity.class);
                                intent.putExtra("id", bid);
                                intent.putExtra("KEY_URL", ContactsUrl.MESSAGE_NOTIFY_DETAIL);
                                packageContext.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {

                    }
                    strUri = "";
                } else {
                    // Here openParams is an http or ACComponent link and is opened as a link
                    // intent. Nothing opens if no activity resolves it.
                    Intent jumpIntent = LinkUtils.getLinkIntent(packageContext,
                            JsonObjectGetValueUtils.getString(data, "openType", ""),
                            JsonObjectGetValueUtils.getString(data, "openParams", ""));
                    if (jumpIntent != null && SystemUtils.isIntentAvailable(packageContext, jumpIntent)) {
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        packageContext.startActivity(jumpIntent);
                    }
                    return;
                }

        }
        // Only cases that fall through with a non-empty strUri reach the router; cases that return
        // earlier never do.
        if (!StringUtil.isEmpty(strUri)) {
            uri = new ACUri(strUri);
            ACRouter.getACRouter().getmClient().invoke(packageContext, uri, new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> arg0) {


                }
            });
        }
    }

    public void startMainActivity(Context context) {
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMain");

        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(Result arg0) {


            }
        });
    }

}
