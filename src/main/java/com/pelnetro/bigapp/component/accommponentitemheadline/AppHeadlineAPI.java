/*
 * Fetches a position's headline brief list and hands it to a caller's handler in two steps. First,
 * a copy cached by PageCache under the full request URL is parsed and delivered at once. Then a
 * network request is always issued, and a successful reply replaces that cache entry and is
 * delivered again, so one call can reach the handler twice. The base URL is a static field that
 * each getInstance call overwrites, so getInstance must run before getBriefList, and all callers
 * share the last URL set.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppHeadlineAPI {

    public static final String GET_BRIEF_LIST = "/tongplatform/common/generalconfig/v1/headlines/list?positionId=";

    public static final String ANNOUNCEMENT_LIST = "/tongplatform/common/generalconfig/v1/headlines/list-by-lastdate";

    private AppHeadlineAPI() {}

    private static AppHeadlineAPI instance = new AppHeadlineAPI();

    private static String mServiceUrl;

    public static AppHeadlineAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    public <T> void getBriefList(final Context context, String positionId,final String instanceId, final AppResultHandler<T> appResultHandler, String... tags) {
        String tag = null;
        if (tags!=null && tags.length > 0){
            tag = tags[0];//只用第一个参数
        }
        // The full URL (base plus path plus positionId) is both the request target and the cache
        // key, so the same position under two base URLs keeps separate cache entries.
        String url = mServiceUrl+GET_BRIEF_LIST + positionId;
        final PageCache pageCache = PageCache.get(context);
        String cacheJson = pageCache.getString(url);
        // A missing entry skips this step. A parse failure is reported and turns into onFail, but
        // the network request below still runs afterwards.
        if (cacheJson != null){
            try {
                List<HeadLineBriefDTO> headLineBriefDTOList = GsonUtil.jsonToBean(cacheJson, new TypeToken<List<HeadLineBriefDTO>>(){}.getType());
                appResultHandler.onSuccess((T) headLineBriefDTOList);
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
                appResultHandler.onFail();
            }
        }
        final String finalUrl = url;
        AppHttpUtils.getJson(context,url,new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                PageCache pageCache = PageCache.get(context);
                // An empty reply is stored as "[]", so the next call's cache step parses to an
                // empty list instead of finding nothing; the handler itself gets null here.
                if (o == null){
                    appResultHandler.onSuccess(null);
                    pageCache.saveString(finalUrl,"[]");
                    return;
                }
                String json = o.toString();
                String oldJson = pageCache.getString(finalUrl);
                // The cache is overwritten before parsing, so a reply that then fails to parse
                // still replaces the earlier entry.
                pageCache.saveString(finalUrl,json);
                try {
                    List<HeadLineBriefDTO> headLineBriefDTOList = GsonUtil.jsonToBean(json, new TypeToken<List<HeadLineBriefDTO>>(){}.getType());
                    appResultHandler.onSuccess((T) headLineBriefDTOList);
                } catch (Exception e) {
                    BugReporter.getInstance().postException(e);
                    appResultHandler.onFail();
                }
            }
            @Override
            public void onFail(String s) {
                appResultHandler.onFail();
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                // The event carries the caller's instanceId and whether a non-empty cache entry
                // exists for this URL, then the handler gets onFail.
                HomeNetErrorEvent homeNetErrorEvent = new HomeNetErrorEvent();
                homeNetErrorEvent.setInstanceId(instanceId);
                String hasCacheJson = PageCache.get(context).getString(finalUrl);
                homeNetErrorEvent.setHasCache(!TextUtils.isEmpty(hasCacheJson));
                EventBus.getDefault().post(homeNetErrorEvent);
                appResultHandler.onFail();
                return true;
            }
        },tag);

    }

    /**
     * Both callbacks default to doing nothing, so subclasses override only what they need; T is
     * filled by an unchecked cast of the parsed list.
     */
    public abstract static class AppResultHandler<T> {
        public void onSuccess(T result) {
        }
        public void onFail() {
        }
    }

}
