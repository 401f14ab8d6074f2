/*
 * Declares the two router calls of the government-service component. Both return the instance's
 * Fragment through the callback and both are implemented by ImplementMethod, where getInstanceView
 * forwards to getView.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * Plain lookup by instance id; it gives the same result as getInstanceView.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);

    /** The page as the only module of a list page (the list container asks for it by this name). */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getInstanceView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);
}
