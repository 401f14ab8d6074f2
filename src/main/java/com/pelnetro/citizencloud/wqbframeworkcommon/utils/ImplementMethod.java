/*
 * Serves router calls for the bridge interface. getView fetches the HomeBottomFragment module for
 * an instance id and always reports back through the callback. onReceiveConfigData ignores its
 * input.
 */
package com.pelnetro.citizencloud.wqbframeworkcommon.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.citizencloud.wqbframeworkcommon.utils.fragment.HomeBottomFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod  implements IntentBridge {


    @Override
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            // Code 0 with a null message signals success, and the module lookup result is the
            // data.
            result = new RouterCallback.Result<Fragment>(0
                    , null, ModuleManager.getModule(instanceId,HomeBottomFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure becomes code 1 with the exception message and no fragment.
            result = new RouterCallback.Result<Fragment>(1
                    , e.getMessage(), null);
        }
        callback.callback(result);
    }

    @Override
    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {
    }


}
