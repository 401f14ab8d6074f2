/*
 * Handles the search component's router calls. It returns the search-bar fragment for an instance
 * id, opens the search page from a word or from a parsed config, stores incoming JSON config
 * against its instance id, and passes title-bar transparency on to that id's search-bar fragment.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchBarFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    /**
     * Any exception from the lookup becomes a code-1 result carrying its message; the callback is
     * called without a null check, so a caller must supply one.
     */
    public void getView(Context context,RouterCallback<Fragment> callback,String id){
        RouterCallback.Result<Fragment> result;
        try {
            Fragment view = ModuleManager.getModule(id, SearchBarFragment.class);
            result = new RouterCallback.Result<>(0, null,view);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }


    public void startSearchPage(Context context, RouterCallback<Fragment> callback, String searchword, String type){
        Intent intent = new Intent(context, SearchPageActivity.class);
        // An empty or null word adds no extra; type is added as given, even when null.
        if (!TextUtils.isEmpty(searchword)){
            intent.putExtra("searchword",searchword);
        }
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {
        Log.i("InfoLog","componentConfig:"+componentConfig);
        // If parsing yields null, the getInstanceId call below throws.
        ComponentNavigationDTO dto = GsonUtil.jsonToBean(componentConfig,ComponentNavigationDTO.class);
        // Kept by instance id too: SearchPageActivity looks the config up there.
        ModuleManager.setConfig(dto.getInstanceId(), dto);
        ModuleManager.getModule(dto.getInstanceId(), SearchBarFragment.class).setConfigDto(dto);
    }

    /**
     * 从外部 启动进入搜索
     * @param context
     * @param callback
     * @param componentConfig
     */
    public void startSearchPageByConfig(Context context, RouterCallback<Fragment> callback, String componentConfig) {
        // The JSON is parsed twice: once inside onReceiveConfigData to store it, and again here to
        // build the intent extras.
        onReceiveConfigData(callback,componentConfig);
        ComponentNavigationDTO dto = GsonUtil.jsonToBean(componentConfig,ComponentNavigationDTO.class);
        String mInstanceId = dto.getInstanceId();
        Intent intent = new Intent(context, SearchPageActivity.class);
        intent.putExtra("KEY_INSTANCE_ID",mInstanceId);
        // The parsed config must have non-null options, or this line throws.
        intent.putExtra("positionId",dto.getOptions().getPositionId());
        context.startActivity(intent);
    }

    public void notifyGradient(Context context, RouterCallback<Boolean> callback, String instanceId, Boolean titleBarIsTransparent){
        ModuleManager.getModule(instanceId, SearchBarFragment.class).notifyGradient(titleBarIsTransparent);
    }
}
