/*
 * Declares the router methods of the enterprise component. The router binds each method to
 * ImplementMethod and fills the annotated parameters by their keys.
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/** Router entry of enterprise certification (ACComponentItemAuthEnterprise). */
public interface IntentBridge extends RouterService {

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    /**
     * Both methods use the path "method". Here authStatus and requestCode arrive as ints under
     * those keys, and the caller's RouterCallback is passed without a key.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuth(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("authStatus") int authStatus, @RouterParam("requestCode") int requestCode);
}
