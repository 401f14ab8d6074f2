/*
 * Router method behind initModule. It reads the instance's stored config string as a
 * CommonModuleDTO with JsonObject options, picks positionId out of the options, and hands the
 * context, callback, instance id and position to PlusButtonApi.getData.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.api.PlusButtonApi;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class ImplementMethod {

    /** positionId comes from the instance's config options. */
    public void initModule(Context context, RouterCallback<Boolean> callback, String instanceId) {
        CommonModuleDTO<JsonObject> config = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId),
                new TypeToken<CommonModuleDTO<JsonObject>>() {
                }.getType());
        // positionId becomes "" when the config is missing, has no options, or lacks the key, so
        // getData is always called.
        String positionId = config == null || config.getOptions() == null || !config.getOptions().has("positionId")
                ? "" : config.getOptions().get("positionId").getAsString();
        PlusButtonApi.getData(context, callback, instanceId, positionId);
    }
}
