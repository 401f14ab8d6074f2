/*
 * Takes a component's JSON configuration, first passing the raw text to the shared config loader
 * and then parsing it into a typed module DTO that is registered with the module manager; it also
 * starts personal authentication from a given activity.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.api.PersonalAuthApi;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {


    /**
     * 获取配置文件
     *
     * @param json
     */
    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String json) {
        // Logs the raw JSON before anything else runs.
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + json);
        //1.配置接收
        ComponentConfigLoader.handleAppConfig(json);

        //2.配置模块化
        CommonModuleDTO<OptionsDTO> componentConfig = GsonUtil.jsonToBean(json, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
        }.getType());
        // The registration key is the instanceId read from the JSON itself, not a caller argument.
        ModuleManager.setConfig(componentConfig.getInstanceId(), componentConfig);
    }

    //获取每一个组件的Fragment
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }

    public void updateData(String instanceId) {
    }

    //开始认证
    public void startAuth(Activity activity, RouterCallback<Boolean> callback,int type, int configId) {
        // Opens personal authentication from the given activity, passing the type through
        // unchanged.
        PersonalAuthApi.openPersonalAuth(activity,type);
    }
}
