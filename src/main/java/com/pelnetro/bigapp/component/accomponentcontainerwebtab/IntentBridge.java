/*
 * Declares the web-tab component's router service. Every method maps through @RouterImp to
 * ImplementMethod under the method URI, and each @RouterParam names the query parameter bound to
 * that argument. Callback arguments carry no @RouterParam. Where the parameter name differs from
 * the argument name, as id for getInstanceView's instanceId and url for getFragment's strMap,
 * callers must use the parameter name.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 接收组件配置数据
     *
     * @param callback        回调
     * @param componentConfig 组件配置数据
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    //可作为tab工作的fragment
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, final RouterCallback<Fragment> callback, @RouterParam("id") String id);

    /**
     * 通过instanceId获取fragment
     *
     * @param context
     * @param callback
     * @param instanceId
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getInstanceView(@RouterParam("context") Context context, final RouterCallback<Fragment> callback, @RouterParam("id") String instanceId);


    /**
     * 显示隐藏回调
     *
     * @param context
     * @param instanceId
     * @param hidden
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void hiddenIsChanged(@RouterParam("context") Context context, @RouterParam("instanceId") String instanceId, @RouterParam("hidden") boolean hidden);

    /**
     * 更新数据 用来刷新fragment的场景
     *
     * @param instanceId
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void updateData(@RouterParam("instanceId") String instanceId);

    /**
     * 打开港口视频
     *
     * @param context
     * @param liveURL
     * @param id
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void openPortLiveStream(@RouterParam("context") Context context, @RouterParam("liveURL") String liveURL, @RouterParam("id") String id);


    /**
     * Routes to the tabbar container with the showTyphoon extra.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void showTyphoon(@RouterParam("context") Context context);


    /**
     * Routes to the tabbar container with an empty extra.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void locateOneMap(@RouterParam("context") Context context);

    /**
     * Passes the id as the ship to select, joined into the extra after locFishingBoat.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void locateOneMapAndSelectShip(@RouterParam("context") Context context, @RouterParam("id") String id);

    /**
     * The url query parameter is URL-decoded and becomes the new fragment's KEY_DATA argument.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getFragment(@RouterParam("context") Context context, final RouterCallback<Fragment> callback, @RouterParam("url") String url);
}
