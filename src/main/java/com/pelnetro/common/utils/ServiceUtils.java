/*
 * Runs the flow that opens a platform service for the user. The public overloads pack their
 * arguments into a ServiceListDTO and go through the 2000 ms click guard in CacheTime before
 * requesting the service's access data over HTTP. onRequestSuccess then takes one path from that
 * response: a custom tip dialog, an update prompt, login or re-login, a usage-notice dialog, face
 * authentication, the auth-center guide, or opening the service as a micro app or link.
 * mCurServiceId is shared across these steps: a request sets it, and a response is acted on only
 * while the ids still match. The dialog paths set it again before re-entering onRequestSuccess,
 * and the login paths clear the click time before calling accessService again.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.AccessServiceCustomTipDTO;
import com.pelnetro.common.dto.AccessServiceDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.microapp.MicroAppUtils;
import com.pelnetro.common.moudlemanage.ModuleAliasManager;
import com.pelnetro.common.service.IdentifySelectActivity;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.versionupdater.AppVersionAPI;
import com.pelnetro.innochina.core.entity.dto.ButtonDTO;
import com.tencent.smtt.sdk.WebView;

/**
 * Static entry points plus private helpers; every method keeps its state in the static fields
 * below and in the CacheTime singleton, so concurrent flows share it.
 */
public class ServiceUtils {


    /**
     * Set to true when an access starts and back to false on failure or when a flow ends; no shown
     * code reads it.
     */
    @Deprecated
    private static boolean isOpening = false;

    /**
     * Id of the request whose response may still be handled; set by the HTTP-issuing overloads and
     * by the dialog re-entries, and reset to "" once a matching response is taken.
     */
    private static String mCurServiceId;

    /**
     * Sent as the "module" property of the START_SERVICE statistics event; it stays null until
     * setSourseModule is called.
     */
    private static String sourseModule;

    /**
     * Starts an access with no listener, using the default access-service endpoint.
     */
    public static void accessService(Activity activity, ServiceListDTO serviceListDTO) {
        accessService(activity, serviceListDTO, null);
    }

    /**
     * The url argument is stored on the DTO only; the request itself still goes to the id-based
     * endpoint, because the delegate passes "" as the request url.
     */
    public static void accessService(Activity activity, String url, String serviceId, String serviceName, OnServiceAccessListener onServiceAccessListener) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(serviceId);
        serviceListDTO.setName(serviceName);
        serviceListDTO.setUrl(url);
        accessService(activity, serviceListDTO, onServiceAccessListener);
    }

    public static void accessService(Activity activity, String url, String serviceId, String serviceName, OnServiceAccessListener onServiceAccessListener,String areaServiceCode) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(serviceId);
        serviceListDTO.setName(serviceName);
        serviceListDTO.setUrl(url);
        serviceListDTO.setAreaServiceCode(areaServiceCode);
        accessService(activity, serviceListDTO, onServiceAccessListener);
    }

    /**
     * Also carries the remind style for the DTO; as in the other builders, url becomes a DTO field
     * and not the request path.
     */
    public static void accessService(Activity activity, String url, String serviceId, String serviceName, OnServiceAccessListener onServiceAccessListener,String areaServiceCode,String remindStyleContent,int remindStyleType) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(serviceId);
        serviceListDTO.setName(serviceName);
        serviceListDTO.setUrl(url);
        serviceListDTO.setAreaServiceCode(areaServiceCode);
        serviceListDTO.setRemindStyleContent(remindStyleContent);
        serviceListDTO.setRemindStyleType(remindStyleType);
        accessService(activity, serviceListDTO, onServiceAccessListener);
    }

    /**
     * The DTO carries only the id, so name, url and area code stay unset for later steps such as
     * the area suffix.
     */
    public static void accessService(Activity activity, String serviceId) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(serviceId);
        accessService(activity, serviceListDTO, null);
    }

    /**
     * The cast selects the listener overload; a bare null would match both this one and the
     * five-argument overload taking an areaServiceCode String, and would not compile.
     */
    public static void accessService(Activity activity, String url, String serviceId, String serviceName) {
        accessService(activity, url, serviceId, serviceName, (OnServiceAccessListener) null);
    }

    public static void accessService(Activity activity, String url, String serviceId, String serviceName,String areaServiceCode) {
        accessService(activity, url, serviceId, serviceName, (OnServiceAccessListener) null,areaServiceCode);
    }

    public static void accessService(Activity activity, String url, String serviceId, String serviceName,String areaServiceCode,String remindStyleContent,int remindStyleType) {
        accessService(activity, url, serviceId, serviceName, (OnServiceAccessListener) null,areaServiceCode,remindStyleContent,remindStyleType);
    }

    /**
     * Passing "" as url routes the request through the access-service/{id} endpoint.
     */
    public static void accessService(Activity activity, ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        accessService(activity, "", serviceListDTO, onServiceAccessListener);
    }


    /**
     * Core entry: applies the click guard, records the time, then picks the endpoint. An empty url
     * builds access-service/{id}; otherwise the url and id are joined and passed to
     * CommonConfig.getUrl.
     */
    public static void accessService(final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        // 避免两次点击时间太短，导致出现两个框（网络请求）
        long clickTime = SystemClock.uptimeMillis() - CacheTime.getInstance().getClickTime();
        // Guard against double taps: if the last recorded time is 10000 ms of uptime, a tap at
        // 11500 gives 1500 ≤ 2000 and is dropped, while a tap at 12001 gives 2001 and proceeds.
        if(clickTime <= 2000){
            return;
        }
        isOpening = true;
        // Recorded before the request goes out, so a second tap while the network call is pending
        // falls inside the 2000 ms window.
        CacheTime.getInstance().setClickTime(SystemClock.uptimeMillis());
        String id = serviceListDTO.getId();
        AppHttpResultHandler appHttpResultHandler = new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject object) {
                super.onSuccess(data, object);
                final AccessServiceDTO accessServiceDTO = GsonUtil.jsonToBean(data.toString(), AccessServiceDTO.class);
                // Hands on the raw data rather than the parsed DTO; onRequestSuccess parses it
                // again.
                onRequestSuccess(activity,url, serviceListDTO, data, onServiceAccessListener);
            }

            @Override
            public boolean onFail(JsonObject object) {
                isOpening = false;
                // Clearing the time to 0 lets the user retry at once after a failed request
                // instead of waiting out the 2000 ms window.
                CacheTime.getInstance().setClickTime(0);
                return super.onFail(object);
            }

            @Override
            public boolean onSysFail(JsonObject object) {
                isOpening = false;
                CacheTime.getInstance().setClickTime(0);
                return super.onSysFail(object);
            }
        };
        // Both branches call an overload that sets mCurServiceId to the id before sending, which
        // onRequestSuccess later checks.
        if (StringUtil.isEmpty(url)) {
            accessService(activity, id, appHttpResultHandler);
        } else {
            accessService(activity,url, id, appHttpResultHandler);
        }
    }

    /**
     * Shows the usage notice with the agreement HTML and a tick-box text view. Confirming requires
     * the box to be ticked; it then replays the same response with its popup flag set to 0 and
     * posts the agreement to the server.
     */
    private static void useInformationTip(final Object o, final AccessServiceDTO accessServiceDTO, final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        // A separate parse of the raw data, so the popup flag can be changed and re-serialized
        // without touching the DTO the caller passed in.
        final AccessServiceDTO accessServiceDTO1 = GsonUtil.jsonToBean(o.toString(), AccessServiceDTO.class);
        // The builder's button listeners are empty; the confirm logic is attached directly to
        // R.id.pop_dialog_ok further down.
        final CustomDialog customDialog = new CustomDialog.Builder(activity).setLayoutId(R.layout.pop_service_use_information)
                .setTitle("\u4f7f\u7528\u987b\u77e5")
                .setMessage(accessServiceDTO.getAgreementContent() == null ? "" : accessServiceDTO.getAgreementContent())
                .setPositiveButton("\u8fdb\u5165\u670d\u52a1", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // Null agreement content becomes "", so the WebView loads an empty page rather than
        // receiving null.
        String content = accessServiceDTO.getAgreementContent() != null ? accessServiceDTO.getAgreementContent() : "";
        final WebView webView = (WebView) customDialog.findViewById(R.id.html_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadData(content, "text/html; charset=UTF-8", null);
        // On dismiss the WebView is detached from its parent, stopped and destroyed, so the view
        // is released with the dialog; after this it must not be used again.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 释放WebView
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        });
        // The text view works as a checkbox: each tap flips its selected state, and confirm reads
        // that state.
        final TextView aggressTv = (TextView) customDialog.findViewById(R.id.agree_tv);
        aggressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aggressTv.setSelected(!aggressTv.isSelected());
            }
        });
        ((Button) customDialog.findViewById(R.id.pop_dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick the dialog stays open and a toast is shown instead.
                if (aggressTv.isSelected()) {
                    accessServiceDTO1.setIsPopup(0);
                    mCurServiceId = serviceListDTO.getId();
                    // mCurServiceId is set just before this call so the stale-response check in
                    // onRequestSuccess accepts the replayed JSON; it runs before dismiss, which
                    // destroys the WebView.
                    onRequestSuccess(activity, url, serviceListDTO, GsonUtil.getJsonStr(accessServiceDTO1), onServiceAccessListener);
                    customDialog.dismiss();
                    // The agreement request is sent after the service flow has already been
                    // re-run; its handler only delegates to the defaults, so its result does not
                    // affect access.
                    agreement(activity, serviceListDTO.getId(), new AppHttpResultHandler() {
                        @Override
                        public void onSuccess(Object data, JsonObject object) {
                            super.onSuccess(data, object);
                        }

                        @Override
                        public boolean onFail(JsonObject object) {
                            return super.onFail(object);
                        }

                        @Override
                        public boolean onSysFail(JsonObject object) {
                            return super.onSysFail(object);
                        }
                    });
                } else {
                    ToastUtils.show(activity, "\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u514d\u8d23\u58f0\u660e\u4e66");
                }
            }
        });
        WindowManager.LayoutParams attributes = customDialog.getWindow().getAttributes();
        // Dialog width is the screen width minus a 28 dp margin on each side; for a 1080 px screen
        // where dip2px gives 84 px, that is 1080 - 168 = 912 px.
        attributes.width = SystemUtils.getScreenWidth(activity) - SystemUtils.dip2px(activity, 28.0F) * 2;
        customDialog.getWindow().setAttributes(attributes);
        customDialog.show();
    }

    /**
     * GETs service/agreement/{serviceId} from the configured service base URL; the caller's
     * handler receives the result.
     */
    private static void agreement(Activity activity, String serviceId, AppHttpResultHandler appHttpResultHandler) {
        String requestUrl = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/agreement/" + serviceId;
        AppHttpUtils.getJson(activity, requestUrl, appHttpResultHandler, "");
    }

    /**
     * request success
     *
     * @param data 服务接入结果
     */
    private static void onRequestSuccess(final Activity activity, final String url, final ServiceListDTO serviceListDTO, Object data, OnServiceAccessListener onServiceAccessListener) {
        // Decision point for one access response; each branch that shows a dialog or starts login
        // returns early, and only the open and auth-guide paths reach the listener call at the
        // end.
        String id = serviceListDTO.getId();
        final AccessServiceDTO accessServiceDTO = GsonUtil.jsonToBean(data.toString(), AccessServiceDTO.class);
        //走到这里后,判断是不是被抛弃的请求
        if (!id.equals(mCurServiceId)) {
            // The response is dropped when a newer request, or an earlier accepted response, has
            // changed mCurServiceId; for example, tapping service A and then B sets the id to B,
            // so A's late reply stops here.
            return;
        }
        // Clearing the id means the same reply cannot be handled twice; the re-entry paths must
        // set it again first.
        mCurServiceId = "";
        // 自定义错误提示
        if (accessServiceDTO.getServiceCustomTipDTO() != null) {
            // A server-supplied tip replaces the whole flow. The click time is not reset here, so
            // the 2000 ms window still applies to the next tap.
            final AccessServiceCustomTipDTO accessServiceCustomTipDTO = accessServiceDTO.getServiceCustomTipDTO();
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle(accessServiceCustomTipDTO.getTitle());
            builder.setMessage(accessServiceCustomTipDTO.getTips());
            final ButtonDTO buttonDTO = accessServiceCustomTipDTO.getButtonDTO();
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            if (buttonDTO != null) {
                builder.setPositiveButton(buttonDTO.getName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button codes: 1 copies getCopyContent to the clipboard, 10086 dials it,
                        // and any other code only closes the dialog.
                        switch (buttonDTO.getCode()) {
                            case 1: {
                                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(accessServiceCustomTipDTO.getCopyContent());
                                ToastUtils.show(activity, "复制成功");
                                break;
                            }
                            case 10086:
                                // Hyphens are stripped before dialing, so copy content
                                // "400-123-456" becomes "tel:400123456".
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + accessServiceCustomTipDTO.getCopyContent().replace("-", "")));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            builder.create().show();
            return;
        }
        // A value of 1 sends the user to the version check with the server's statement instead of
        // opening the service.
        if (accessServiceDTO.getNeedRemindUpdate() == 1) {
            AppVersionAPI.getInstance(CommonConfig.getServiceUrl()).checkVersionUpdateForService(activity,accessServiceDTO.getRemindUpdateStatement());
            return;
        }

        //session 判断
        if ((accessServiceDTO.getNeedLogin() != null && (accessServiceDTO.getNeedLogin() == null || accessServiceDTO.getNeedLogin() != 1)) || AppSessionUtils.getInstance().isLogin(activity)) {
            //用户使用须知
            if (accessServiceDTO.isShowPop()) {
                // When the response asks for the notice popup, the flow stops here and resumes
                // from useInformationTip after the user agrees.
                useInformationTip(data, accessServiceDTO, activity, url, serviceListDTO, onServiceAccessListener);
                return;
            }
            // 服务会话有效性校验
            if (accessServiceDTO.getHasReLogin() == 1) {
                // hasReLogin 1 and 2 pick the personal or the enterprise guide layout; confirming
                // logs in again with that user type, and a successful login re-runs accessService.
                showRolesDialog(activity, accessServiceDTO.getHasReLogin(), new OnServiceAccessListener() {
                    @Override
                    public void success() {
                        reLogin(activity, accessServiceDTO.getHasReLogin(), url, serviceListDTO, onServiceAccessListener);
                    }
                });
                return;
            } else if (accessServiceDTO.getHasReLogin() == 2) {
                showRolesDialog(activity, accessServiceDTO.getHasReLogin(), new OnServiceAccessListener() {
                    @Override
                    public void success() {
                        reLogin(activity, accessServiceDTO.getHasReLogin(), url, serviceListDTO, onServiceAccessListener);
                    }
                });
                return;
            }

            // 记录服务访问
            ServiceTipsWrapper.getInstance(activity).onAccessService(id);
            // 发送服务通知
            sendNotify(serviceListDTO);

            // 是否授权
            if (accessServiceDTO.getHasAuth()) {
                // Authorized but needing face recognition: the flow resumes from
                // showFaceAuthDialog with the face flag cleared.
                if (accessServiceDTO.isFaceRecognition()) {
                    showFaceAuthDialog(activity, url,serviceListDTO, GsonUtil.getJsonStr(accessServiceDTO), onServiceAccessListener, id, accessServiceDTO);
                    return;
                } else {
                    // 打开服务
                    if ("2".equals(accessServiceDTO.getServiceAccessType())) {
                        // Access type "2" opens a micro app from the response's fields; any other
                        // type opens the response URL as a link.
                        openMicroApp(activity,serviceListDTO, accessServiceDTO);
                    } else {
                        //标明区域
                        String openUrl = accessServiceDTO.getUrl();
                        // Only non-http URLs get the area code, for example "page/detail" becomes
                        // "page/detail?areaServiceCode=A1" and "page?x=1" becomes
                        // "page?x=1&areaServiceCode=A1".
                        if (!openUrl.startsWith("http")) {
                            if (openUrl.contains("?")) {
                                openUrl = openUrl + "&areaServiceCode=" + serviceListDTO.getAreaServiceCode();
                            } else {
                                openUrl = openUrl + "?areaServiceCode=" + serviceListDTO.getAreaServiceCode();
                            }
                        }
                        // A false result from LinkUtils means the link was not handled, and the
                        // user is told to update the app.
                        if (!LinkUtils.handleAdLinks(activity, openUrl, "")) {
                            ToastUtils.show(activity, "请更新APP体验新功能");
                        }
                    }
                    //打开服务统计
                    onStastics(activity, id, accessServiceDTO);
                }
            } else {
                // The unauthorized path restarts the 2000 ms window, so a new access, including
                // the retry from the guide callback, proceeds only once that window has passed.
                CacheTime.getInstance().setClickTime(SystemClock.uptimeMillis());
                // This component id goes to identity selection with the response URL and name;
                // every other component id gets the auth-center guide dialog for that module.
                if ("ACComponentItemBaseService".equals(accessServiceDTO.getComponentId())) {
                    IdentifySelectActivity.startAction(activity, accessServiceDTO.getUrl(), accessServiceDTO.getServiceName());
                    return;
                } else {
                    String moduleId = accessServiceDTO.getComponentId();
                    // The module id and its alias parameters are appended to the router URI; a
                    // null component id becomes the text "null" in the query.
                    String url1 = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + moduleId + ModuleAliasManager.getExtraParams(moduleId);
                    ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url1), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            // Only a true result retries the access; an error result (null data)
                            // does nothing.
                            if (Boolean.TRUE.equals(result.getData())) {
                                accessService(activity, serviceListDTO, onServiceAccessListener);
                            }
                        }
                    });
                }
            }
            // Reached both after a service was opened and after the auth guide was only launched,
            // so success here does not mean the user is inside the service.
            if (onServiceAccessListener != null) {
                onServiceAccessListener.success();
            }
            isOpening = false;
        } else {
            isOpening = false;
            // Reached when needLogin is null or 1 and the user is not logged in (needLogin 0 skips
            // login, for example). The click time is cleared so that accessService, called again
            // after login, is not blocked by the window.
            CacheTime.getInstance().setClickTime(0);
            login(activity, url, serviceListDTO, onServiceAccessListener);
        }
    }

    /**
     * 人脸认证提示框
     * */
    private static void showFaceAuthDialog(final Activity activity, final String url, final ServiceListDTO serviceListDTO,
                                           final String dtoJson, final OnServiceAccessListener onServiceAccessListener,
                                           final String serviceId, final AccessServiceDTO dto) {
        // The guide cannot be closed by touching outside; only its close and ok buttons act. A
        // router result code of 1 replays this response with face recognition cleared.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(activity, R.style.curDialog);
        View certificationGuideView = inflater.inflate(R.layout.dialog_access_service_certification_guide_face_auth, null);
        certificationGuideView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        certificationGuideView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the router call, without waiting for the
                // face result.
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthFaceAli://method/validateFaceAuth?requestCode=785"), new RouterCallback<Object>() {
                    @Override
                    public void callback(final Result<Object> result) {
                        // Any result code other than 1 ends the flow silently; the click time is
                        // not reset.
                        if (result.getCode() == 1) {
                            // Setting the id again lets the replay pass the stale check. The
                            // replay runs the access record and notifications a second time,
                            // because they come before the authorization branch.
                            mCurServiceId = serviceId;
                            dto.setFaceRecognition(0);
                            onRequestSuccess(activity, url, serviceListDTO, GsonUtil.getJsonStr(dto), onServiceAccessListener);
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.addContentView(certificationGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Login through the router; after a true result the access starts again, and an empty url
     * again means the id endpoint.
     */
    private static void login(final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        String router = "ACComponentLogin://method/login";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(router), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                // The click time is cleared whatever the outcome, so neither the retry nor the
                // user's next tap is blocked by the window.
                CacheTime.getInstance().setClickTime(0);
                // Boolean.TRUE.equals treats null data, such as from an error result, as no login,
                // and nothing further happens.
                if (Boolean.TRUE.equals(result.getData())) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, onServiceAccessListener);
                    } else {
                        accessService(activity,url, serviceListDTO, onServiceAccessListener);
                    }
                }
            }
        });
    }

    //显示角色选择
    public static void showRolesDialog(final Activity activity, int hasReLogin, final OnServiceAccessListener onServiceAccessListener) {
        // Any hasReLogin other than 1 or 2 returns before a dialog is built, so the listener is
        // never called.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(activity, R.style.curDialog);
        View certificationGuideView;
        if (hasReLogin == 2) {
            certificationGuideView = inflater.inflate(R.layout.certification_guide_enterprise_login, null);
        } else if (hasReLogin == 1) {
            certificationGuideView = inflater.inflate(R.layout.certification_guide_personal_login, null);
        } else {
            return;
        }
        certificationGuideView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        certificationGuideView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss; in onRequestSuccess it starts reLogin with the
                // same hasReLogin type.
                if (onServiceAccessListener != null) {
                    onServiceAccessListener.success();
                }
                dialog.dismiss();
            }
        });
        dialog.addContentView(certificationGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void reLogin(final Activity activity, int hasReLogin, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        // The hasReLogin value goes into the router URI as userLoginType, so 1 and 2 open the
        // matching login page.
        String router = "ACComponentLogin://method/accordingUserTypeStartLoginPage?userLoginType=" + hasReLogin;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(router), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                CacheTime.getInstance().setClickTime(0);
                if (Boolean.TRUE.equals(result.getData())) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, onServiceAccessListener);
                    } else {
                        accessService(activity,url, serviceListDTO, onServiceAccessListener);
                    }
                }
            }
        });
    }

    private static void reLogin(final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener onServiceAccessListener) {
        // Same retry flow as the typed reLogin, but through the generic login page and with no
        // user type.
        String router = "ACComponentLogin://method/startLoginPage";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(router), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                CacheTime.getInstance().setClickTime(0);
                // Here the result data is unboxed directly instead of going through
                // Boolean.TRUE.equals.
                if (result.getData()) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, onServiceAccessListener);
                    } else {
                        accessService(activity, url, serviceListDTO, onServiceAccessListener);
                    }
                }
            }
        });
    }


    private static void sendNotify(ServiceListDTO serviceListDTO) {
        // Each subject is notified inside its own try block, so a failure on the first does not
        // stop the second; exceptions are swallowed.
        try {
            SubjectTable
                    .getInstance()
                    .getSubject("AccomponentService", "serviceAccess")
                    .notify(new RouterCallback.Result(0, "service", serviceListDTO));
        } catch (Exception e) {
        }
        // This subject gets only the service id, while the one above gets the whole DTO.
        try {
            SubjectTable
                    .getInstance()
                    .getSubject("AccomponentService", "serviceAccessNew")
                    .notify(new RouterCallback.Result(0, "service", serviceListDTO.getId()));
        } catch (Exception e) {
        }
    }

    private static void onStastics(final Activity activity, final String serviceId, AccessServiceDTO accessServiceDTO) {
        // The event's JSON parameters are appended to the query as serialized text without URL
        // encoding.
        String router = "ACComponentItemStatistics://method/setEvent?eventId=START_SERVICE&extraParamsJsonStr=";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resourceId", serviceId);
        jsonObject.addProperty("resourceName", accessServiceDTO.getServiceName());
        jsonObject.addProperty("serviceProviderName", accessServiceDTO.getServiceProviderName());
        jsonObject.addProperty("serviceType", accessServiceDTO.getServiceType());
        jsonObject.addProperty("serviceName", accessServiceDTO.getServiceName());
        jsonObject.addProperty("serviceAuthLevel", accessServiceDTO.getServiceAuthLevel());
        jsonObject.addProperty("serviceCategorySeqNum", accessServiceDTO.getServiceCategorySeqNum());
        jsonObject.addProperty("serviceCategoryId", accessServiceDTO.getServiceCategoryId());
        jsonObject.addProperty("serviceEnAuthLevel", accessServiceDTO.getServiceEnAuthLevel());
        jsonObject.addProperty("module", sourseModule);
        // The callback is empty, so the event is sent without checking whether it was recorded.
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(router + GsonUtil.getJsonStr(jsonObject)), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
    }

    /**
     * Affects every later START_SERVICE event, because the field is static and shared.
     */
    public static void setSourseModule(String sourseModule) {
        ServiceUtils.sourseModule = sourseModule;
    }

    public static void accessService(Activity activity, String serviceId, AppHttpResultHandler appHttpResultHandler) {
        // Marks this id as the current request before sending, so only its response gets past the
        // check in onRequestSuccess.
        mCurServiceId = serviceId;
        String requestUrl = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/access-service/" + serviceId;
        AppHttpUtils.getJson(activity, requestUrl, appHttpResultHandler, "");
    }

    public static void accessService(Activity activity, String url, String serviceId, AppHttpResultHandler appHttpResultHandler) {
        mCurServiceId = serviceId;
        // The url works as a prefix: "/svc/open/" with id "42" gives "/svc/open/42", which
        // CommonConfig.getUrl then resolves.
        String requestUrl = CommonConfig.getUrl(url+serviceId);
        AppHttpUtils.getJson(activity, requestUrl, appHttpResultHandler, "");
    }

    public static void openMicroApp(Activity activity,ServiceListDTO serviceListDTO, AccessServiceDTO accessServiceDTO) {
        //小程序信息
        String openServiceId = accessServiceDTO.getOpenServiceId();
        // Passes the micro-app fields from the access response on to MicroAppUtils unchanged; the
        // ServiceListDTO parameter is not read.
        String iconUrl = accessServiceDTO.getIconUrl();
        String microAppDownUrl = accessServiceDTO.getMicroAppDownUrl();
        String version = accessServiceDTO.getVersion();
        String versionId = accessServiceDTO.getVersionId();
        String serviceName = accessServiceDTO.getServiceName();
        String remark = accessServiceDTO.getRemark();
        MicroAppUtils.openMicroApp(activity, openServiceId, iconUrl, microAppDownUrl, version, versionId, serviceName, remark);
    }

    /**
     * Called with no arguments: by onRequestSuccess after an open or guide launch, and by
     * showRolesDialog when its ok button is pressed.
     */
    public interface OnServiceAccessListener {
        void success();
    }






    //缓存时间
    public static class CacheTime {
        /**
         * Uptime in milliseconds of the last recorded access tap; 0 means no tap, so the next
         * access always passes the 2000 ms guard.
         */
        private long clickTime = 0;


        //单例
        private static final CacheTime holder = new CacheTime();
        /**
         * A single instance is created when the class loads, and every caller shares it.
         */
        public static CacheTime getInstance() { return holder; }

        /**
         * Callers store SystemClock.uptimeMillis() values or 0; both the guard and the reset paths
         * rely on that time base.
         */
        public void setClickTime(long clickTime) {
            this.clickTime = clickTime;
        }

        public long getClickTime() {
            return clickTime;
        }
    }
}
