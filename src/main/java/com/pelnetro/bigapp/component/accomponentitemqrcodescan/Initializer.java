/*
 * On application creation, registers a ServiceStub for this component's IntentBridge with the
 * router, identified by getId(Initializer.class). NEED_SCANQUEST is public and not final, so any
 * code can switch the config load off at runtime.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {

    /** The scan screen first loads the backend's scan-code config (which kinds of code it accepts). */
    public static boolean NEED_SCANQUEST = true;

    @Override
    public void onCreate(Application application) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
    }
}
