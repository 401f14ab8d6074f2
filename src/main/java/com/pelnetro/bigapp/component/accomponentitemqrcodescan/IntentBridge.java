/*
 * Declares the QR-scan component's router interface; every method carries @RouterUri("method") and
 * is dispatched to the same-named method of ImplementMethod.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Activity;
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
    void getView(@RouterParam("context") Context mContext, RouterCallback<Fragment> callback, @RouterParam("id") String id);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startQrcodeActivity(RouterCallback callback, Activity activity);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startQrcodeScan(RouterCallback callback, @RouterParam("context") Context context);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(RouterCallback callback, @RouterParam("context") Context context);

    /**
     * The configuration arrives as a single string under the componentConfig key.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context mContext, RouterCallback callback
            , @RouterParam("componentConfig") String componentConfig);
}
