/*
 * Router interface of the plus-tab component. The annotations bind each call to its implementing
 * class and route kind, and name the parameter keys that callers must pass.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab;

import android.app.Activity;
import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.activity.PlusTabActivity;

/**
 * Both calls take the instance id under key "id". initModule runs on ImplementMethod as a method
 * route, and startPage opens PlusTabActivity.
 */
public interface IntentBridge extends RouterService {

    /** Loads the instance's categories: data true (msg = the list as JSON) when there are any. */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void initModule(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("id") String instanceId);

    /** Opens the loaded categories (PlusButtonApi.startPage). */
    @RouterImp(impClass = PlusTabActivity.class)
    @RouterUri("activity")
    void startPage(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("id") String instanceId);
}
