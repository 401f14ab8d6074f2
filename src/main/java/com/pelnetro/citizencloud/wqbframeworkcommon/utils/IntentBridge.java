/*
 * Router service that callers use to get the home bottom fragment and to send component config.
 * Both calls are bound to the "method" uri and implemented by ImplementMethod.
 */
package com.pelnetro.citizencloud.wqbframeworkcommon.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * The fragment comes back through the callback, not as a return value.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context,RouterCallback<Fragment> callback,@RouterParam("instanceId") String instanceId);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback,@RouterParam("componentConfig") String componentConfig);
}
