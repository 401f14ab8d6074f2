/*
 * Serves the router's getView call for the nearby-parking-lot component: IntentBridge routes the
 * call here, and the fragment for the given instance ID is fetched from ModuleManager and handed
 * back through the callback.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.view.NearbyParkingLotFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * 以接口的方式暴露数据给外界使用
 * @RouterImp标注执行的方法，impClass方法定义的类，这个需要和IntentBridge接口类处在统一包下
 */
public class ImplementMethod {

    /**
     * 获取视图
     * @param mContext
     * @param callback   返回生成的View，如果报错的话返回错误信息
     * @param instanceId 实例ID
     */
    public void getView(Context mContext, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result = null;
        try {
            NearbyParkingLotFragment fragment = ModuleManager.getModule(instanceId, NearbyParkingLotFragment.class);
            result = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup is reported as code 1 with the exception message and no fragment,
            // against code 0 and the fragment on success.
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }
}
