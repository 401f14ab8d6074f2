/*
 * Router interface of the auth centre. Every call is bound to ImplementMethod as a method route,
 * so callers name the method in the URI. Only the parameters marked with RouterParam are filled
 * from the URI by key.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/** Router entry of the auth centre (ACComponentItemAuthCenter). Callers send the module id as "moduleId". */
public interface IntentBridge extends RouterService {

    /**
     * The raw config string arrives under key "componentConfig".
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    /**
     * Keyed by "instanceId" rather than a config string.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("instanceId") String instanceId);

    /**
     * Takes the same "componentConfig" key as onReceiveConfigData.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuthCenter(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    /**
     * The value sent under key "moduleId" is delivered in the parameter named componentConfig.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void showGuideDialog(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("moduleId") String componentConfig);

    /**
     * Takes no keyed parameter; only the context and the callback are passed.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getPersonalAuthInfo(@RouterParam("context") Context context, RouterCallback callback);

    /**
     * Here the "moduleId" value is delivered in the parameter named msgType.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startPageFromNotify(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("moduleId") String msgType);

    /**
     * Takes only the context and the callback, so no query keys are needed.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAction(@RouterParam("context") Context context, RouterCallback callback);

    /**
     * Also takes only the context and the callback.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startSuccessPersonal(@RouterParam("context") Context context, RouterCallback callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startSuccessPersonalDetail(@RouterParam("context") Context context, RouterCallback callback);
}
