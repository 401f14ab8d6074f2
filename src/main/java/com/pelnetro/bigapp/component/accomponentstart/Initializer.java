/*
 * Registers the start component's router service, then readies StaticApplication in three steps.
 * Lifecycle callbacks are registered first, its onCreate runs next, and the base configuration
 * parsed from appconfig.json comes last.
 */
package com.pelnetro.bigapp.component.accomponentstart;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.bigapp.component.accomponentmanager.data.AppConfigLoader;
import com.pelnetro.common.StaticApplication;

import org.json.JSONObject;

/**
 * Start component: sets the common layer going once the components start (after the privacy
 * consent); initSuccess tells the start screen that every component is initialized.
 */
public class Initializer extends ACComponentBase {

    public static boolean initSuccess;

    @Override
    public void onCreate(Application context) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
        StaticApplication.registerActivityLifecycleCallbacks(context);
        StaticApplication.onCreate(context);
        try {
            // A missing or malformed config file is caught and printed, so startup continues
            // without the base configuration.
            StaticApplication.initBaseConfig(context, new JSONObject(AppConfigLoader.loadAppConfig(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllInitialized(Application context) {
        // Set once the router reports that every component is initialized; nothing in this class
        // resets it.
        initSuccess = true;
    }
}
