/*
 * Declares the personal certification component's router methods, all on the path "method" and all
 * implemented by ImplementMethod.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import android.app.Activity;
import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/** Router entry of personal certification (ACComponentItemAuthPersonal). */
public interface IntentBridge extends RouterService {

    /**
     * The router matches parameters by their annotation keys, not by their Java names. So json
     * receives componentConfig, type receives authStatus, and configId receives requestCode.
     * startAuth expects an activity under the key "activity", not "context".
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String json);

    /** Callers send the status as authStatus and their request code as requestCode. */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuth(@RouterParam("activity") Activity activity, RouterCallback callback, @RouterParam("authStatus") int type, @RouterParam("requestCode") int configId);
}
