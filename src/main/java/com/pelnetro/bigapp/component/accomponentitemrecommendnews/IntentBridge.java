/*
 * Declares the router service for the recommend-news component. Each method is mapped by
 * @RouterImp to the method of the same name in ImplementMethod, and its arguments are bound by the
 * names given in @RouterParam. All five entries share the URI "method".
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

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
    void onReceiveConfigData(@RouterParam("context") Context context, final RouterCallback routerCallback, @RouterParam("componentConfig") String componentConfig);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMoreAction(@RouterParam("context") Context context, final RouterCallback<Boolean> routerCallback, @RouterParam("categoryId") String categoryId, @RouterParam("title") String title);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, final RouterCallback<Fragment> routerCallback, @RouterParam("instanceId") String instanceId);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void updateData(@RouterParam("instanceId") String instanceId);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void hiddenIsChanged(@RouterParam("context") Context context, final RouterCallback<Fragment> routerCallback, @RouterParam("instanceId") String instanceId, @RouterParam("hidden") boolean hidden);
}
