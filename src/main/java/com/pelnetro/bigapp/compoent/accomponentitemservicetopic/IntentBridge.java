/*
 * Declares this component's one route, a method call to startAction on ImplementMethod. Its
 * parameters get the invoking context, the callback and the query value "id".
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("id") String id);
}
