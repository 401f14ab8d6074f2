package com.pelnetro.bigapp.component.accommponentcontainerlisttab;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application context) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
    }
}
