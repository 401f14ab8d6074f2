/*
 * Router entry points for the enterprise auth component. onReceiveConfigData hands the config to
 * the shared loader, parses it with generic OptionsDTO options, and registers it with
 * ModuleManager by instance id. The startAuth overloads open enterprise auth, passing authStatus
 * when one is given. getView and updateData have empty bodies, so a getView caller receives no
 * fragment.
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthenterprise.api.EnterpriseAuthApi;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

@SuppressWarnings("unused")
public class ImplementMethod {

    /**
     * //接收到配置信息的回调， 具体用法查看SDK文档
     */
    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The TypeToken keeps the generic type so the options are built as OptionsDTO.
        CommonModuleDTO<OptionsDTO> commonModuleDTO = GsonUtil.jsonToBean(componentConfig, new TypeToken<CommonModuleDTO<OptionsDTO>>() {}.getType());
        // Registered under its instance id, so later lookups by that id find this config.
        ModuleManager.setConfig(commonModuleDTO.getInstanceId(),commonModuleDTO);
    }

    /**
     * 获取视图，即返回一个fragment供主UE加载显示
     * 第三个参数为动态配置的id，用来区分是哪一个配置信息，对应onReceiveConfigData(String componentConfig)
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
    }

    /**
     * 更新数据
     */
    public void updateData(String instanceId) {

    }

    /**
     * 开始认证
     */
    public void startAuth(Context context, RouterCallback<View> callback) {
        EnterpriseAuthApi.openEnterpriseAuth(context);
    }

    public void startAuth(Context context, RouterCallback<View> callback,int authStatus) {
        // authStatus is passed through to decide how enterprise auth opens.
        EnterpriseAuthApi.openEnterpriseAuth(context,authStatus);
    }
    public void startAuth(Context context, RouterCallback<View> callback, int authStatus, int requestCode) {
        // Behaves like the three-argument overload; requestCode is not passed on.
        EnterpriseAuthApi.openEnterpriseAuth(context,authStatus);
    }

}
