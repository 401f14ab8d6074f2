/*
 * Singleton that loads a position's recommended-news categories, cache first, then network.
 * getInstance stores the service base URL in a static field shared by every caller, so each
 * getData uses whichever URL the latest getInstance call set. Results go to an AppResultHandler,
 * and a system failure is reported by an EventBus event rather than to the handler.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Recommended news categories of a position, each with its recommended articles.
 */
public class AppRecommendNewsAPI {

    public static final String GET_CATEGORY_LIST = "/tongplatform/business/content/v1/article-recomm/list-index-category?positionId=";

    private static final AppRecommendNewsAPI instance = new AppRecommendNewsAPI();

    /**
     * Overwritten on every getInstance call; blocks with different base URLs must call getInstance
     * right before their getData.
     */
    private static String mServiceUrl;

    private AppRecommendNewsAPI() {
    }

    public static AppRecommendNewsAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * The network copy is always fetched and cached under its URL; with isRefresh the cached copy
     * is delivered first.
     */
    public void getData(final Context context, boolean isRefresh, String positionId, final String instanceId,
                        final AppResultHandler<List<ArticleCategoryRcmdDTO>> handler) {
        // The full URL is also the PageCache key, so each positionId has its own cached copy, e.g.
        // positionId p1 gives a key ending in positionId=p1.
        final String url = mServiceUrl + GET_CATEGORY_LIST + positionId;
        // TypeToken keeps the List element type for Gson, which erasure would otherwise lose.
        final Type type = new TypeToken<List<ArticleCategoryRcmdDTO>>() {
        }.getType();
        String cacheJson = PageCache.get(context).getString(url);
        // Without isRefresh, or with nothing cached, the handler runs only once, with the network
        // result.
        if (isRefresh && !TextUtils.isEmpty(cacheJson)) {
            handler.onSuccess(GsonUtil.<List<ArticleCategoryRcmdDTO>>jsonToBean(cacheJson, type));
        }
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject resultObj) {
                // A null result is cached and delivered as an empty list, so a later cached read
                // also yields an empty list.
                String json = result == null ? "[]" : result.toString();
                PageCache.get(context).saveString(url, json);
                handler.onSuccess(GsonUtil.<List<ArticleCategoryRcmdDTO>>jsonToBean(json, type));
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                HomeNetErrorEvent event = new HomeNetErrorEvent();
                event.setInstanceId(instanceId);
                // hasCache lets listeners tell whether cached content is still there to show.
                event.setHasCache(!TextUtils.isEmpty(PageCache.get(context).getString(url)));
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }
}
