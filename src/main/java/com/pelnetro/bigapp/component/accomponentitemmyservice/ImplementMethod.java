/*
 * Answers router calls for the my-services component. getView hands back the MyServiceFragment
 * stored for an instance id, and updateData asks that same fragment to reload.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemmyservice.view.MyServiceFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod {

    /** The "my services" fragment of the instance whose config was stored in ModuleManager. */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        callback.callback(new RouterCallback.Result<Fragment>(0, null, ModuleManager.getModule(instanceId, MyServiceFragment.class)));
    }

    public void updateData(String instanceId) {
        MyServiceFragment fragment = ModuleManager.getModule(instanceId, MyServiceFragment.class);
        // Only a fragment that is currently added is refreshed; otherwise the call does nothing.
        if (fragment.isAdded()) {
            fragment.updateData();
        }
    }
}
