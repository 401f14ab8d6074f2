/*
 * Carries out the web-tab component's router methods declared in IntentBridge. onReceiveConfigData
 * parses a WebModuleDTO and registers it with ModuleManager under its instance id. The fragment
 * methods look up WebInstanceFragemnt by that id, so the configuration must arrive before getView,
 * getInstanceView or hiddenIsChanged. The navigation methods send URIs to the tabbar container's
 * startMainPage, with this component as moduleId and an extraParams value, and ignore the result.
 * getFragment instead builds a fresh fragment from a decoded string.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity.VideoPreActivity;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebModuleDTO;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.WebInstanceFragemnt;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImplementMethod {

    /**
     * 接收组件配置数据
     *
     * @param callback        回调
     * @param componentConfig 组件配置数据
     */
    public void onReceiveConfigData(RouterCallback callback, final String componentConfig) {
        // Parsed with WebModuleDTO's type and held as a CommonModuleDTO; the callback is never
        // invoked here.
        final CommonModuleDTO webModuleDTO = (CommonModuleDTO) GsonUtil.jsonToBean(componentConfig, new TypeToken<WebModuleDTO>() {
        }.getType());
        ModuleManager.setConfig(webModuleDTO.getInstanceId(), webModuleDTO);
    }

    public void getView(final Context context, final RouterCallback<Fragment> callback, final String id) {
        // An alias of getInstanceView; the id is used as the instance id.
        getInstanceView(context, callback, id);
    }

    public void getInstanceView(final Context context, final RouterCallback<Fragment> callback, final String instanceId) {
        RouterCallback.Result<Fragment> result;
        // Any exception while fetching the module gives result code 1 with its message and a null
        // fragment; success uses code 0.
        try {
            final WebInstanceFragemnt webInstanceFragemnt = ModuleManager.getModule(instanceId, WebInstanceFragemnt.class);
            result = new RouterCallback.Result<>(0, null, webInstanceFragemnt);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void hiddenIsChanged(final Context context, final String instanceId, final boolean hidden) {
        // Unlike getInstanceView, any exception from the lookup or the call reaches the caller.
        WebInstanceFragemnt webInstanceFragemnt = ModuleManager.getModule(instanceId, WebInstanceFragemnt.class);
        webInstanceFragemnt.hiddenIsChanged(hidden);
    }

    public void updateData(final String instanceId) {
    }

    public void showTyphoon(Context context) {

        // extraParams is the fixed value showTyphoon, and the router's result is ignored.
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=showTyphoon");

        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }

    public void locateOneMap(Context context) {
        // The same route with an empty extraParams value.
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=" + "");

        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }

    public void locateOneMapAndSelectShip(Context context, String id) {
        // extraParams joins locFishingBoat and the id with a comma, so id 42 gives
        // locFishingBoat,42.
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=" + "locFishingBoat,"
                + id);
        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }

    public void openPortLiveStream(Context context, String liveURL, String id) {
        // An empty URL shows a toast saying the video address is empty instead of opening
        // VideoPreActivity.
        if (!StringUtil.isEmpty(liveURL)) {
            VideoPreActivity.startAction(context, "", liveURL, "", id);
        } else {
            ToastUtils.show(context, "视频地址为空");
        }
    }

    public void getFragment(Context context, RouterCallback<Fragment> callback, String strMap) {
        try {
            // Decoded as UTF-8; if decoding throws, the still-encoded string is used.
            strMap = URLDecoder.decode(strMap, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RouterCallback.Result<Fragment> result;
        try {
            WebInstanceFragemnt webInstanceFragemnt = new WebInstanceFragemnt();
            Bundle args = new Bundle();
            // The decoded string goes into the fragment's arguments under KEY_DATA.
            args.putString("KEY_DATA", strMap);
            webInstanceFragemnt.setArguments(args);
            result = new RouterCallback.Result<>(0, null, webInstanceFragemnt);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }
}
