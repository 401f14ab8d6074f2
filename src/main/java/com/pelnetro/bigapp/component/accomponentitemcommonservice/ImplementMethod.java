/*
 * Serves one common-service component through three entry points that use ModuleManager to hold
 * each instance's fragment and config. getView and updateData parse the stored config for an
 * instanceId and pick CommonServiceViewV2Fragment for option styles 2 and 3, or
 * CommonServiceViewFragment otherwise. onReceiveConfigData hands a fresh config to the fragment
 * chosen by the same rule, then starts a list request whose successful reply is written to
 * PageCache. Because all three use the same style test, they ask getModule for the same class for
 * a given config.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CommonServiceDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewFragment;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewV2Fragment;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.util.JsonUtil;

public class ImplementMethod {

    /**
     * Answers through callback once, after the try: code 0 with the fragment, or code 1 with the
     * exception message and no fragment. A config with null options throws inside the try and so
     * ends as code 1.
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            CommonServiceDTO commonServiceDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId), CommonServiceDTO.class);
            Class clz = CommonServiceViewFragment.class;
            if (commonServiceDTO.getOptions().getStyle() == 2 || commonServiceDTO.getOptions().getStyle() == 3){
                clz = CommonServiceViewV2Fragment.class;
            }
            Fragment fragment = ModuleManager.getModule(instanceId, clz);
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * Same parse and style rule as getView, but with no try, so a parse error or null options
     * reaches the caller instead of a result code.
     */
    public void updateData(String instanceId) {
        CommonServiceDTO commonServiceDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId), CommonServiceDTO.class);
        if (commonServiceDTO.getOptions().getStyle() == 2 || commonServiceDTO.getOptions().getStyle() == 3) {
            ModuleManager.getModule(instanceId, CommonServiceViewV2Fragment.class).updateData();
        }else{
            ModuleManager.getModule(instanceId, CommonServiceViewFragment.class).updateData();
        }
    }

    /**
     * Registers the app-level config first, then parses the same JSON for this component. The
     * parsed config is stored on the module for its instanceId, chosen with the same style rule as
     * getView, before the list request starts.
     */
    public void onReceiveConfigData(Context context, RouterCallback routerCallback, String componentConfig) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: " + componentConfig);
        // App-level config is applied first, so it is in place even if the parse or the fragment
        // lookup below throws.
        ComponentConfigLoader.handleAppConfig(componentConfig);
        CommonServiceDTO commonServiceDTO = GsonUtil.jsonToBean(componentConfig, CommonServiceDTO.class);
        BaseFragment<CommonServiceDTO> currFragment;
        // Unlike getView, missing options here fall back to CommonServiceViewFragment instead of
        // failing.
        if (commonServiceDTO.getOptions() != null && (commonServiceDTO.getOptions().getStyle() == 2 || commonServiceDTO.getOptions().getStyle() == 3)) {
            currFragment = ModuleManager.getModule(commonServiceDTO.getInstanceId(), CommonServiceViewV2Fragment.class);
        } else {
            currFragment = ModuleManager.getModule(commonServiceDTO.getInstanceId(), CommonServiceViewFragment.class);
        }
        // The config is set before initData runs, so the fragment holds it even when initData
        // returns without a request.
        currFragment.setConfigDto(commonServiceDTO);
        initData(context, commonServiceDTO);
    }

    /**
     * Returns without a request when the context or options are missing or the computed page size
     * is not positive.
     */
    private void initData(Context context, CommonServiceDTO commonServiceDTO){
        if (context == null){
            return;
        }
        if (commonServiceDTO == null || commonServiceDTO.getOptions() == null){
            return;
        }
        int column = commonServiceDTO.getOptions().getColumn();
        int row = commonServiceDTO.getOptions().getRow();
        // the column count falls back to 1 when either dimension is not positive
        if (row <= 0 || column <= 0) {
            column = 1;
        }
        // One grid slot is left out: column 4 and row 2 give 7. Row 3 with column 0 gives 2; row 0
        // gives -1 and row 1 with column 1 gives 0, and both stop below.
        int pageSize = column * row - 1;
        if (pageSize <= 0){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("positionId", commonServiceDTO.getOptions().getPositionId());
        params.put("pageSize",pageSize);
        ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(context,
                UrlParam.reqListIndexSerVer
                        .resetHost(CommonConfig.getServiceUrl()), JsonUtil.mapToJSON(params).toString(), new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse httpResponse) {
                        try {
                            String result = httpResponse.getResponseString();
                            // Only a non-empty body from a server response with code 1 is cached;
                            // any other reply is dropped and leaves the cache as it was.
                            if (!TextUtils.isEmpty(result) && httpResponse.isServerResponse()) {
                                if (httpResponse.getCode() == 1){
                                    final PageCache pageCache = PageCache.get(context);
                                    String serviceUrl = UrlParam.reqListIndexSerVer.getFinalUrl();
                                    pageCache.getString(serviceUrl);
                                    // The key is the request's final URL, so readers of this cache
                                    // must look the body up by that same URL.
                                    pageCache.saveString(serviceUrl, result);
                                }
                            }
                        }catch (Exception ex){

                        }
                    }
                });
    }
}
