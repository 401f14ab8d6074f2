/*
 * Answers router calls for the government-service component by handing back the
 * OfficeServiceFragment stored for an instance id. getInstanceView is an alias that forwards to
 * getView, so both names give the same result.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod {

    /** Code 0 with the page of this instance, or code 1 with the error. */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null, ModuleManager.getModule(instanceId, OfficeServiceFragment.class));
        } catch (Exception e) {
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        // Called exactly once, after the try block, in both the success case and the failure case.
        callback.callback(result);
    }

    /**
     * Forwards unchanged, so this name and getView give identical results and codes.
     */
    public void getInstanceView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        getView(context, callback, instanceId);
    }
}
