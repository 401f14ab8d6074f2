/*
 * Router interface for the start component. Its one "method" call runs ImplementMethod.startPageV2
 * with the context and isClose taken from named router parameters.
 */
package com.pelnetro.bigapp.component.accomponentstart;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /** Opens the start screen; with isClose it only closes again (a push launch wakes the app). */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startPageV2(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("isClose") boolean isClose);
}
