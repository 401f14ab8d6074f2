/*
 * Entry points through which a router hands out the headline fragment, delivers its configuration
 * and asks for refreshes. onReceiveConfigData parses the config JSON and attaches it to the
 * fragment registered under its instanceId. It then calls getBriefList with a handler that ignores
 * the result; the call still refreshes the page cache on success and can post a network-error
 * event on a system failure.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadlineDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.view.HeadlineViewFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

public class ImplementMethod {


    /**
     * Looks the fragment up in ModuleManager by cKey and reports it with code 0. Any exception is
     * reported instead as code 1 with its message and a null fragment, so the callback runs once
     * either way.
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String cKey) {
        RouterCallback.Result<Fragment> result;
        try {
            Fragment moduleView = (Fragment) ModuleManager.getModule(cKey,HeadlineViewFragment.class);
            result = new RouterCallback.Result<>(0, null, moduleView);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: " + componentConfig);
        //手动储存公共组件
        ComponentConfigLoader.handleAppConfig(componentConfig);
        HeadlineDTO headlineDTO = GsonUtil.jsonToBean(componentConfig,HeadlineDTO.class);
        HeadlineViewFragment headlineViewFragment = ModuleManager.getModule(headlineDTO.getInstanceId(),HeadlineViewFragment.class);
        // The config is attached before the fetch below, so the fragment's own later fetches read
        // these options and this instanceId.
        headlineViewFragment.setConfigDto(headlineDTO);
        //初始化数据
        initData(context,headlineDTO);
    }

    //初始化数据
    private void initData(Context context,HeadlineDTO configDto) {
        String serviceUrl = CommonConfig.getServiceUrl();
        // Returns without fetching when the context is null or the config has no options, since
        // the position id comes from those options.
        if (context == null) {
            return;
        }
        if (configDto == null || configDto.getOptions() == null) {
            return;
        }
        AppHeadlineAPI.getInstance(serviceUrl).getBriefList(context, configDto.getOptions().getPositionId(),configDto.getInstanceId() ,new AppHeadlineAPI.AppResultHandler<List<HeadLineBriefDTO>>() {
            @Override
            public void onSuccess(List<HeadLineBriefDTO> result) {
            }
            @Override
            public void onFail() {
                super.onFail();
            }
        });
    }

    //更新数据
    public void updateData(String componentKey){
        // Delegates to the fragment registered under componentKey, which reruns its whole fetch
        // and rebuilds its views.
        HeadlineViewFragment headlineViewFragment = ModuleManager.getModule(componentKey,HeadlineViewFragment.class);
        headlineViewFragment.updateData();
    }
}
