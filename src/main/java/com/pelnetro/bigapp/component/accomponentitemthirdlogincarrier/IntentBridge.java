/*
 * Declares the router contract for the carrier one-tap login. Every method is mapped through
 * @RouterImp to ImplementMethod under the "method" URI, and @RouterParam names carry the context,
 * identityType, componentConfig and instanceId arguments. startAction forwards an identity type,
 * startActionFormDefault passes the callback that ImplementMethod registers with the login
 * activity, and onReceiveConfigData takes no context.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 点击一键登录
     *
     * @param context
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAction(@RouterParam(value = "context") Context context, RouterCallback callback,@RouterParam(value = "identityType") String identityType);
    /**
     * 点击一键登录跳转首页
     *
     * @param context
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startActionFormDefault(@RouterParam(value = "context") Context context, RouterCallback callback);

    /**
     * 初始化管理类,会被组件容器调用
     *
     * @param componentConfig 组件配置名称
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback, @RouterParam(value = "componentConfig") String componentConfig);

    /**
     * 获取view
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam(value = "context") Context context, RouterCallback<Fragment> callback, @RouterParam(value = "instanceId") String instanceId);

}
