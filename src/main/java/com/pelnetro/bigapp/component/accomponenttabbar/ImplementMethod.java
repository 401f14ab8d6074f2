/*
 * Router-invoked implementations for the tab container component, whose method names match the
 * declarations in IntentBridge. Navigation methods start MainActivity with CLEAR_TOP|SINGLE_TOP
 * and add NEW_TASK when the Context is not an Activity. The settings methods first save a value to
 * shared preferences and then post an EventBus event. onReceiveConfigData parses the component
 * config into a static Config field. Only changeTabBarBackground and getView invoke the callback,
 * in the shown paths with code 0.
 */
package com.pelnetro.bigapp.component.accomponenttabbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.activity.MainActivity;
import com.melverio.router.RouterCallback;
import com.dto.TabbarContainerDTO;
import com.pelnetro.bigapp.config.Config;
import com.pelnetro.bigapp.event.MainPageEvent;
import com.pelnetro.bigapp.event.MainRunEnvEvent;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.event.MainPageModelEvent;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

import org.greenrobot.eventbus.EventBus;

public class ImplementMethod {
    public void changeTabBarBackground(RouterCallback callback, String bgConfigJsonStr) {
        RouterCallback.Result result;
        try {
            // 改变tabbar的背景色暂未实现，直接返回成功
            result = new RouterCallback.Result(0, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * Reports success with null data, so callers receive no View from here.
     */
    public void getView(Context context, RouterCallback<View> callback) {
        RouterCallback.Result<View> result;
        try {
            result = new RouterCallback.Result(0, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {

        // The parsed DTO lands in a static field readable anywhere in the app; the raw JSON is
        // also logged and passed to ComponentConfigLoader.
        Config.tabbarContainerDTO = GsonUtil.jsonToBean(componentConfig, TabbarContainerDTO.class);

        Log.i("ACComponentTabbar", "onReceiveConfigData componentConfig: " + componentConfig);

        // 处理应用配置
        ComponentConfigLoader.handleAppConfig(context, componentConfig);

    }

    /**
     * 启动首页
     *
     * @param context
     * @param callback
     */
    public void startMain(RouterCallback callback, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android requires NEW_TASK when an activity is started from a Context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动首页需要显示的哪个tabBar页面，同 startMainPage
     *
     * @param context
     * @param callback
     * @param pageId         页面id
     * @param extraParams json字符串
     */
    public void startMainPageNew(RouterCallback callback, Context context, String pageId, String extraParams) {
        // Delegates directly, so both route names behave identically.
        startMainPage(callback, context, pageId, extraParams);
    }

    /**
     * 启动首页需要显示的哪个tabBar页面
     *
     * @param context
     * @param callback
     * @param pageId         页面id
     * @param extraParams json字符串
     */
    public void startMainPage(RouterCallback callback, Context context, String pageId, String extraParams) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // pageId arrives from the route's moduleId parameter, and extraParams is passed through
        // unparsed as a JSON string.
        intent.putExtra("KEY_PAGE_ID", pageId);
        intent.putExtra("KEY_EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }

    /**
     * 设置首页的标签
     *
     * @param context
     * @param callback
     * @param instanceIds ,1.19cf0dadf7ec4a388c0be9ff959fc623 2.dbf089d06e8a4e3ea00a9248504ac2e2 3.0f130352793446bc8497e87b6edd3220
     */
    public void setMainPage(RouterCallback callback, Context context, String instanceIds) {
        // The sentinel "-1" becomes an empty string, so it is stored and broadcast as no ids; null
        // is left as null.
        if (!TextUtils.isEmpty(instanceIds) && instanceIds.equals("-1")) {
            instanceIds = "";
        }
        LoginResultDTO loginInfo = AppSessionUtils.getInstance().getLoginInfo(context);
        // The selection is saved per user under MAIN_PAGE plus the user id, and only when a user
        // id is present; the event is posted either way.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
            SharedPreferencesUtil.save(context, "MAIN_PAGE" + loginInfo.getUserId(), instanceIds);
        }

        MainPageEvent event = new MainPageEvent();
        event.setInstanceIds(instanceIds);
        EventBus.getDefault().post(event);
    }

    /**
     * 切换首页模式
     *
     * @param context
     * @param callback
     * @param mainModel 为 1 时保存 1，其余保存 0
     */
    public void changeMainMode(RouterCallback callback, Context context, int mainModel) {
        int sMainModel = 0;
        if (mainModel == 1) {
            sMainModel = 1;
        }
        SharedPreferencesUtil.save(context, "KEY_MAIN_MODEL", sMainModel);
        // The event carries no payload, so receivers must read KEY_MAIN_MODEL from preferences,
        // which is why the save comes first.
        MainPageModelEvent event = new MainPageModelEvent();
        EventBus.getDefault().post(event);

    }

    /**
     * 发送运行环境切换事件
     *
     * @param context
     * @param callback
     */
    public void changeRunEnv(RouterCallback callback, Context context) {
        // Only a payload-free event is posted; nothing is stored here.
        MainRunEnvEvent event = new MainRunEnvEvent();
        EventBus.getDefault().post(event);
    }


    /**
     * 空实现
     *
     * @param context
     * @param callback
     */
    public void startPage(RouterCallback callback, Context context) {

    }
}
