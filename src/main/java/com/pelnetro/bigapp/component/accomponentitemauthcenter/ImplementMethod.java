/*
 * Router entry points for the auth center component, called through the component's "method"
 * routes. onReceiveConfigData parses the component config, saves a non-empty options style under
 * "AUTH_CENTER_STYLE" in shared preferences, and registers the parsed DTO with ModuleManager under
 * its instance id. getView later looks up the fragment for that same instance id, and toAuthCenter
 * reads the saved style to choose which auth center activity to open, so a config should arrive
 * before either is used. The login-gated entry points check the session first; if there is no
 * login, they invoke the login component's route and continue only when it reports success.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.PersonalAuthSuccessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.PersonalAuthSuccessDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterGuideUtils;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterMessageUtils;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthCenterOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.view.AuthCenterViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

@SuppressWarnings("unused")
public class ImplementMethod {

    /**
     * //接收到配置信息的回调， 具体用法查看SDK文档
     */
    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        // The raw config goes to the shared loader first; the component-specific parsing below
        // reads the same string again.
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The anonymous TypeToken keeps the full generic type, so Gson builds the options as
        // AuthCenterOptionsDTO rather than a plain map.
        CommonModuleDTO<AuthCenterOptionsDTO> commonModuleDTO = GsonUtil.jsonToBean(componentConfig,
                new TypeToken<CommonModuleDTO<AuthCenterOptionsDTO>>() {
                }.getType());
        // The parsed object is used without a null check, so componentConfig must deserialize to
        // an object.
        AuthCenterOptionsDTO optionsDTO = commonModuleDTO.getOptions();
        if (optionsDTO != null) {
            String style = optionsDTO.getStyle();
            // Only a non-empty style overwrites the saved one. A config with style "2" followed by
            // a config with no style keeps "2" stored.
            if (!TextUtils.isEmpty(style)) {
                SharedPreferencesUtil.save(context, "AUTH_CENTER_STYLE", style);
            }
        }

        // Keyed by instance id, so getView(instanceId) and other callers can find this config
        // later.
        ModuleManager.setConfig(commonModuleDTO.getInstanceId(), commonModuleDTO);
    }

    /**
     * 获取视图，即返回一个fragment供主UE加载显示
     * 第三个参数为动态配置的id，用来区分是哪一个配置信息，对应onReceiveConfigData(String componentConfig)
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        // Exactly one result is delivered either way: code 0 with the fragment, or code 1 with the
        // exception message and no fragment.
        RouterCallback.Result<Fragment> result;
        try {
            // Looks up the fragment tied to instanceId, the id under which onReceiveConfigData
            // stored the config.
            AuthCenterViewFragment fragment = ModuleManager.getModule(instanceId, AuthCenterViewFragment.class);
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * 更新数据
     */
    public void updateData(String instanceId) {

    }

    /**
     * 打开认证中心√
     */
    public void startAuthCenter(Context context, RouterCallback<Boolean> callback, String componentConfig) {
        // Only the context is used; componentConfig is ignored and no result is sent to callback.
        toAuthCenter(context);
    }

    /**
     * 打开认证中心
     */
    public void toAuthCenter(final Context context) {
        // The default "" applies when no config has saved a style. Only the exact value "2"
        // selects AuthCenterActivityNew; "", "1" or anything else opens AuthCenterActivity.
        String style = (String) SharedPreferencesUtil.get(context, "AUTH_CENTER_STYLE", "");
        if (!TextUtils.isEmpty(style) && style.equals("2")) {
            AuthCenterActivityNew.startAction(context);

        } else {
            AuthCenterActivity.startAction(context);
        }

    }

    /**
     * 展示蒙层弹窗
     */
    public void showGuideDialog(Context context, RouterCallback<Boolean> callback, String componentConfig) {
        // A non-Activity context returns at once, and the callback is never called.
        if (!(context instanceof Activity)) {
            return;
        }
        AuthCenterGuideUtils.showGuideDialog((Activity) context, componentConfig, callback);
    }

    /**
     * 判断是否认证√
     */
    public void getPersonalAuthInfo(Context context, RouterCallback<Boolean> callback) {
        // Same as showGuideDialog: a non-Activity context returns with no callback result.
        if (!(context instanceof Activity)) {
            return;
        }
        AuthCenterGuideUtils.getUserAuthInfo((Activity) context, callback);
    }

    /**
     * 收到消息，打开消息页面
     */
    public void startPageFromNotify(Context context, RouterCallback<Boolean> callback, String msgType) {
        // msgType is passed through unchanged, and the helper decides which page to open and what
        // to report to callback.
        AuthCenterMessageUtils.startpage(context, msgType, callback);
    }

    /**
     * 没有登录的跳转到登录页面
     */

    public void startAction(final Context context, RouterCallback<Boolean> callback) {
        //判断是否登录
        if (AppSessionUtils.getInstance().isLogin(context)) {
            // A logged-in user goes straight to the auth center, and the callback passed in is not
            // called.
            toAuthCenter(context);
        } else {
            // Without a login, the login component is invoked by route. Its result decides whether
            // the auth center opens afterwards.
            ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    // Only a true login result continues; false leaves the user on the current
                    // screen.
                    if (result.getData()) {
                        toAuthCenter(context);
                    }
                }
            });
        }

    }

    /**
     * 个人认证成功的跳转
     */
    public void startSuccessPersonal(Context context, RouterCallback<Boolean>callback) {
        // Opens the success screen without any login check and without reporting to callback.
        Intent intentVerified = new Intent(context, PersonalAuthSuccessActivity.class);
        context.startActivity(intentVerified);
    }

    /**
     * 个人认证成功的跳转
     */
    public void startSuccessPersonalDetail(final Context context, RouterCallback<Boolean>callback) {
        //判断是否登录
        if (AppSessionUtils.getInstance().isLogin(context)) {
            // Same login gate as startAction, but it opens the success detail screen instead of
            // the auth center.
            Intent intentVerified = new Intent(context, PersonalAuthSuccessDetailActivity.class);
            context.startActivity(intentVerified);
        } else {
            // After a successful login, the detail screen is opened from the same captured
            // context.
            ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result.getData()) {
                        Intent intentVerified = new Intent(context, PersonalAuthSuccessDetailActivity.class);
                        context.startActivity(intentVerified);
                    }
                }
            });
        }

    }


}
