/*
 * Router implementations for the enterprise operator tile. onReceiveConfigData parses a module
 * config and stores it under its instance id, and getView later builds the tile fragment from that
 * stored module.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view.EnterpriseOperatorViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The anonymous TypeToken subclass keeps the generic CommonModuleDTO<OptionsDTO> type at
        // runtime, so Gson fills options as OptionsDTO.
        CommonModuleDTO<OptionsDTO> dto = GsonUtil.jsonToBean(componentConfig, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
        }.getType());
        ModuleManager.setConfig(dto.getInstanceId(), dto);
    }

    /** The tile of this instance: code 0 with the fragment, 1 with the error. */
    public void getView(Context context, RouterCallback callback, String instanceId) {
        try {
            // Any exception from building the module becomes code 1 with its message, so the
            // caller gets an answer either way.
            callback.callback(new RouterCallback.Result<>(0, null, ModuleManager.getModule(instanceId, EnterpriseOperatorViewFragment.class)));
        } catch (Exception e) {
            callback.callback(new RouterCallback.Result<>(1, e.getMessage(), null));
        }
    }
}
