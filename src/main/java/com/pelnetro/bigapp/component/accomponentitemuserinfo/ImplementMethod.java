/*
 * Router implementation that answers getView with the user info fragment kept by ModuleManager.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.view.UserInfoViewFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod implements IntentBridge {

    @Override
    public void getView(Context context, RouterCallback<Fragment> callback, String id, String instanceId) {
        // instanceId wins over id when both are given, so each container instance gets its own
        // fragment; with both null the key is null.
        String key = instanceId != null ? instanceId : id;
        // Answers with code 0 and a null message.
        callback.callback(new RouterCallback.Result<Fragment>(0, null, ModuleManager.getModule(key, UserInfoViewFragment.class)));
    }
}
