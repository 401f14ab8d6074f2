/*
 * Declares the router contract for the Alipay login component. Each method is bound to
 * ImplementMethod through @RouterImp under the "method" URI, and @RouterParam names map the
 * router's named arguments onto the context and string parameters. The callback parameters carry
 * no name.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAction(@RouterParam(value = "context") Context context, RouterCallback callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam(value = "context") Context context, RouterCallback callback, @RouterParam(value = "componentConfig") String componentConfig);

    /**
     * 获取view
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam(value = "context") Context context, RouterCallback<Fragment> callback, @RouterParam(value = "instanceId") String instanceId);


}
