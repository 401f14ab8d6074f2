package com.pelnetro.bigapp.component.accomponenttabbar;

import android.content.Context;
import android.view.View;

import com.melverio.activity.MainActivity;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * Most entries bind to ImplementMethod under "method"; startPage alone names MainActivity with the
 * "activity" kind. Query key names can differ from parameter names: moduleId feeds pageId and mode
 * feeds mainModel.
 */
public interface IntentBridge extends RouterService {

    /**
     * 启动首页
     *
     * @param context
     * @param callback
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMain(RouterCallback callback, @RouterParam("context") Context context);

    /**
     * 启动首页需要显示的哪个tabBar页面，同 startMainPage
     *
     * @param context
     * @param callback
     * @param pageId         页面id
     * @param extraParams json字符串
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMainPageNew(RouterCallback callback, @RouterParam("context") Context context,
                          @RouterParam("moduleId") String pageId, @RouterParam("extraParams") String extraParams);

    /**
     * 启动首页需要显示的哪个tabBar页面
     *
     * @param context
     * @param callback
     * @param pageId         页面id
     * @param extraParams json字符串
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMainPage(RouterCallback callback, @RouterParam("context") Context context,
                       @RouterParam("moduleId") String pageId, @RouterParam("extraParams") String extraParams);

    /**
     * 启动首页页面
     *
     * @param context
     * @param callback
     */
    @RouterImp(impClass = MainActivity.class)
    @RouterUri("activity")
    void startPage(RouterCallback callback, @RouterParam("context") Context context);


    /**
     * 设置首页的标签
     *
     * @param context
     * @param callback
     * @param instanceIds ,1.19cf0dadf7ec4a388c0be9ff959fc623 2.dbf089d06e8a4e3ea00a9248504ac2e2 3.0f130352793446bc8497e87b6edd3220
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void setMainPage(RouterCallback callback, @RouterParam("context") Context context,
                     @RouterParam("instanceIds") String instanceIds);

    /**
     * 切换首页模式
     *
     * @param context
     * @param callback
     * @param mainModel 为 1 时保存 1，其余保存 0
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void changeMainMode(RouterCallback callback, @RouterParam("context") Context context,
                        @RouterParam("mode") int mainModel);

    /**
     * 发送运行环境切换事件
     *
     * @param context
     * @param callback
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void changeRunEnv(RouterCallback callback, @RouterParam("context") Context context);


    /**
     * Context comes before the callback here, unlike the other declarations, matching the order in
     * ImplementMethod.getView.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback<View> callback);

    /**
     * componentConfig carries the raw JSON text that ImplementMethod parses into
     * TabbarContainerDTO and also hands to ComponentConfigLoader.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

}
