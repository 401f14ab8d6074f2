/*
 * Declares what other components may call on the carousel through the router: pass a config string
 * and get a View back, get a Fragment for an instance id or for an instance id plus a position id,
 * or tell an instance to refresh. Results arrive through the RouterCallback argument rather than a
 * return value, typed as View or Fragment. Only the named arguments carry RouterParam labels; the
 * callback has none.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * ACComponentItemCarousel 的路由接口，由 ImplementMethod 实现
 */
public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback<View> callback, @RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getViewByPosition(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId, @RouterParam("positionId") String positionId);

    /**
     * This call takes no callback, so the caller gets no result or error back.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);
}
