/*
 * Router interface whose two "method" calls are implemented by ImplementMethod. The context and
 * the named string parameter are mapped through RouterParam.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/** Router entry of the enterprise operator tile (ACComponentItemEnterpriseOperator). */
public interface IntentBridge extends RouterService {

    /**
     * Called with a raw config string. The implementation stores the parsed module so getView can
     * find it by instance id.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("instanceId") String instanceId);
}
