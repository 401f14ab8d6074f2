package com.pelnetro.bigapp.component.accommponentcontainerlisttab;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity.HomeFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod {

    public void getView(Context context, RouterCallback<Fragment> callback, String id) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null, ModuleManager.getModule(id, HomeFragment.class));
        } catch (Exception e) {
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }
}
