/*
 * Declares the weather component's router service. Every method carries the same
 * @RouterUri("method") and is routed to ImplementMethod, whose methods have the same names and
 * parameter lists. Parameters are bound by their @RouterParam names, and callbacks carry no such
 * annotation.
 */
package com.pelnetro.bigapp.component.accomponentitemweather;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {


    /**
     * The callback receives code 0 with weather JSON, or code 1 on failure, as produced by
     * ImplementMethod.getData.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getData(@RouterParam("context") Context context, RouterCallback<String> callback);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("id")String id);

    /**
     * Declared with a raw RouterCallback here, while the implementing method takes
     * RouterCallback<View>.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context,RouterCallback callback,@RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData( @RouterParam("instanceId")String instanceId);

    /**
     * The context passed here is cast to Activity by the implementation.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(@RouterParam("context") Context context, @RouterParam("city")String city);

}
