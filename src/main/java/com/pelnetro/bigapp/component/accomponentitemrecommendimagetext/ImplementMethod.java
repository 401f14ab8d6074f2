/*
 * Both entry points go through ModuleManager.getModule with the same instanceId and fragment
 * class. getView hands that fragment back through the callback with code 0 instead of returning
 * it; updateData calls its updateData directly.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view.RecommendImageTextViewFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * Router entry points: the block of an instance (its config set in ModuleManager) and its reload.
 */
public class ImplementMethod {

    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        Fragment fragment = ModuleManager.getModule(instanceId, RecommendImageTextViewFragment.class);
        callback.callback(new RouterCallback.Result<>(0, null, fragment));
    }

    public void updateData(String instanceId) {
        ModuleManager.getModule(instanceId, RecommendImageTextViewFragment.class).updateData();
    }
}
