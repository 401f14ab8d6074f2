/*
 * When the application is created, registers a service stub for this component's IntentBridge
 * under the id that getId returns for this Initializer, so the router can dispatch to it.
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application application) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
    }
}
