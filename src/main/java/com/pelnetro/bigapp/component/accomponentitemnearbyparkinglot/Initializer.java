/*
 * Registers this component with ACRouter when the application starts, using a ServiceStub typed on
 * IntentBridge so that routed calls reach its methods; the stub identifies the component by the ID
 * that getId derives from the Initializer class.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

/**
 * 组件应用初始化类
 */
public class Initializer extends ACComponentBase {

    /**
     * 在调用Application的onCreate的时候触发
     * @param application 实例Application
     */
    @Override
    public void onCreate(Application application) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            /**
             * 返回本组件的ID
             */
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
    }

}
