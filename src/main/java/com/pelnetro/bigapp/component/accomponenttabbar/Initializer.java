/*
 * Tab bar component initializer that registers its router service. It then copies each top-level
 * entry of assets/pageconfig.json into ModuleManager as a JSON string.
 */
package com.pelnetro.bigapp.component.accomponenttabbar;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.FileUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Tab bar component. Also loads the shipped page configuration (assets/pageconfig.json:
 * {"instanceId": config, ...}) into ModuleManager, where MainActivity and every module read it.
 */
public class Initializer extends ACComponentBase {

    static final String PAGE_CONFIG = "pageconfig.json";

    @Override
    public void onCreate(Application context) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
        try {
            // Any read or parse failure is caught below and printed, which leaves ModuleManager
            // without page configs from this file.
            JSONObject pages = new JSONObject(FileUtil.getFromAssets(context, PAGE_CONFIG));
            for (Iterator<String> it = pages.keys(); it.hasNext(); ) {
                String instanceId = it.next();
                // Each value is stored in its text form. For example, {"home":{"a":1}} stores the
                // string {"a":1} under the key "home".
                ModuleManager.setConfigStr(instanceId, pages.get(instanceId).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
