/*
 * Declares the router-facing interface of the nearby-parking-lot component; its annotated method
 * is dispatched to the same-named method of ImplementMethod, with parameters matched by their
 * @RouterParam names.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 以接口的形式定义输出数据，这个是UZ提供被提供方来进行方法调用的，@RouterUri标注方法，通过这个注解来调用执行程序的方法
 *                            被标注的方法名称就是 method
 */
public interface IntentBridge extends RouterService {
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context mContext, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);

}
