/*
 * Declares the search component's router entry points. On each method, RouterUri marks it as a
 * method call or an activity launch, RouterImp names the class that handles it, and each
 * RouterParam name labels the argument it binds. Five entries go to ImplementMethod and one goes
 * to SearchPageActivity.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context,RouterCallback<View> callback,@RouterParam("id") String id);

    /**
     * This entry targets the activity class itself instead of a method on ImplementMethod, and
     * passes the id as its parameter.
     */
    @RouterUri("activity")
    @RouterImp(impClass = SearchPageActivity.class)
    void startSearchPageActivity(RouterCallback callback,@RouterParam("context") Context context,@RouterParam("id") String id);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startSearchPage(@RouterParam("context") Context context,RouterCallback<View> callback,@RouterParam("searchword") String searchword,@RouterParam("type") String type);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(RouterCallback callback,@RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startSearchPageByConfig(@RouterParam("context") Context context,RouterCallback<View> callback,@RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void notifyGradient(@RouterParam("context") Context context,RouterCallback<Boolean> callback,@RouterParam("instanceId") String instanceId,@RouterParam("titleBarIsTransparent") Boolean titleBarIsTransparent);


}
