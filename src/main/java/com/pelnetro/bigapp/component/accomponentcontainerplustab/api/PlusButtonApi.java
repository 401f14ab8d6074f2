/*
 * Fetches the service categories for a position and remembers them per instance, so that a later
 * startPage can open them. getData first checks PageCache for a stored reply and reports an empty
 * cached list through the callback, then always requests the server. A non-empty reply is stored
 * in the static dataMap under instanceId and reported as true; an empty one removes the entry and
 * reports false, and the raw reply is cached either way. startPage reads the map, so it does
 * nothing until a getData for that instance has succeeded with data.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.api;

import android.app.Activity;
import android.content.Context;

import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.activity.HomeServiceActivity;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.dto.MyServiceCategoryDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ActivityServiceCategoryMore;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlusButtonApi {

    /**
     * Static and shared across calls, keyed by instanceId; it is written only by the network
     * success path and read by startPage.
     */
    private static final Map<String, List<MyServiceCategoryDTO>> dataMap = new HashMap<>();

    public static void getData(final Context context, final RouterCallback<Boolean> callback,
                               final String instanceId, String positionId) {
        // The full URL doubles as the PageCache key, so each positionId has its own cached reply.
        final String url = CommonConfig.getUrl("/tongplatform/support/service/v1/service/list-home-service-category?positionId=" + positionId);

        PageCache pageCache = PageCache.get(context);
        String result = pageCache.getString(url);

        if (result != null) {
            try {
                List<MyServiceCategoryDTO> list = (List<MyServiceCategoryDTO>) GsonUtil
                        .jsonToBean(result.toString(), new TypeToken<List<MyServiceCategoryDTO>>() {
                        }.getType());
                // Only an empty or missing cached list is acted on; a non-empty cached list
                // neither fills dataMap nor calls back.
                if (list == null || list.size() == 0) {
                    dataMap.remove(instanceId);
                    callback.callback(new RouterCallback.Result<Boolean>
                            (0, null, false));
                }
            } catch (Exception e) {
                // A parse failure is reported, and the network request below still runs.
                BugReporter.getInstance().postException(e);
            }
        }
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject originalData) {
                List<MyServiceCategoryDTO> list = (List<MyServiceCategoryDTO>) GsonUtil
                        .jsonToBean(data.toString(), new TypeToken<List<MyServiceCategoryDTO>>() {
                        }.getType());
                if (list == null || list.size() == 0) {
                    dataMap.remove(instanceId);
                    RouterCallback.Result<Boolean> result = new RouterCallback.Result<Boolean>
                            (0, null, false);
                    callback.callback(result);
                } else {
                    dataMap.put(instanceId, list);
                    RouterCallback.Result<Boolean> result = new RouterCallback.Result<Boolean>
                            (0, data.toString(), true);
                    callback.callback(result);
                }
                PageCache pageCache = PageCache.get(context);
                // The raw reply is cached after the callback, empty replies included.
                pageCache.saveString(url, data.toString());
            }

            @Override
            public boolean onSysFail(JsonObject originalData) {
                return onFail(originalData);
            }

            @Override
            public boolean onFail(JsonObject originalData) {
                // Both failure paths return true without invoking the callback.
                return true;
            }
        });
    }

    public static void startPage(Activity activity, String instanceId) {
        final List<MyServiceCategoryDTO> list = dataMap.get(instanceId);
        if (list == null || list.size() == 0) {
            return;
        }
        // A single category opens directly instead of showing the paged screen.
        if (list.size() == 1) {
            MyServiceCategoryDTO dto = list.get(0);
            if (dto.isMore()) {
                ActivityServiceCategoryMore.startAction(activity, dto.getName(), dto.getId(),
                        CommonConfig.getServiceUrl());
            } else {
                ServiceUtils.accessService(activity, dto.getUrl(), dto.getServiceId(), dto.getName());
            }
        } else {
            HomeServiceActivity.startAction(activity, list);
        }
    }
}
