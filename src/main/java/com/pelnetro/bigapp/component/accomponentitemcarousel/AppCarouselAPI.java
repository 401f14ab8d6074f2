/*
 * Loads a carousel position's list, answering first from the page cache when something is stored
 * and then from the network, which also refreshes the cache. One shared instance serves all
 * callers. Network system failures go out as an event on the event bus instead of reaching the
 * handler.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图接口：先回调该广告位缓存的列表，再回调网络返回的列表（并写入缓存）
 */
public class AppCarouselAPI {

    public static final String GET_CAROUSEL_LIST = "/tongplatform/common/generalconfig/v1/carousels/list?positionId=";

    private static final AppCarouselAPI instance = new AppCarouselAPI();

    /**
     * This field is static and overwritten by every getInstance call, so getData uses the URL from
     * the most recent call, whoever made it.
     */
    private static String mServiceUrl;

    public static AppCarouselAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    public void getData(final Context context, String positionId, final String instanceId, final AppResultHandler<List<CarouselDetailDTO>> handler) {
        final String url = mServiceUrl + GET_CAROUSEL_LIST + positionId;
        // The full request URL is the cache key, so each position and server gets its own entry.
        String cacheJson = PageCache.get(context).getString(url);
        if (!TextUtils.isEmpty(cacheJson)) {
            // On a cache hit the handler is called twice: once now with the cached list, and again
            // when the request returns.
            handler.onSuccess(parse(cacheJson));
        }
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                // A null payload is stored and parsed as an empty array, so the handler gets an
                // empty list rather than null.
                String json = data == null ? "[]" : data.toString();
                PageCache.get(context).saveString(url, json);
                handler.onSuccess(parse(json));
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                HomeNetErrorEvent event = new HomeNetErrorEvent();
                event.setInstanceId(instanceId);
                // The event carries the instance id and whether a cached list exists for this URL;
                // after a failure, that cached list is the only one the handler has received.
                event.setHasCache(!TextUtils.isEmpty(PageCache.get(context).getString(url)));
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }

    private static List<CarouselDetailDTO> parse(String json) {
        List<CarouselDetailDTO> list = GsonUtil.jsonToBean(json, new TypeToken<List<CarouselDetailDTO>>() {
        }.getType());
        // A parse that yields null becomes an empty list, so the handler never receives null.
        return list == null ? new ArrayList<CarouselDetailDTO>() : list;
    }
}
