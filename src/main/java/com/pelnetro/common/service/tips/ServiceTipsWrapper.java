/*
 * A lazily created singleton holds the last loaded red-point list in memory and the set of opened
 * service ids in SharedPreferences. init fetches the list and replaces the kept one; until it
 * succeeds, both lookups answer that there is no red point. A mark counts only while its service
 * id is absent from the opened set, and onAccessService adds ids to that set, so a mark cleared
 * once stays cleared even after a later init.
 */
package com.pelnetro.common.service.tips;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Red points on services: loaded from the server by init, cleared for a service once the user
 * opens it (the opened ids are kept in SharedPreferences).
 */
public class ServiceTipsWrapper {
    private static final String URL_RED_POINT = "/tongplatform/support/service/v1/service/red-point";
    private static final String SP_NAME = "service_tips";
    private static final String KEY_ACCESSED = "accessedServiceIds";
    private static ServiceTipsWrapper instance;

    private final Context context;
    private RedPointDTO redPointDTO;

    private ServiceTipsWrapper(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ServiceTipsWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceTipsWrapper(context);
        }
        return instance;
    }

    /** Loads the red points, keeps them, then hands the result on to handler. */
    public void init(final AppHttpResultHandler<RedPointDTO> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(URL_RED_POINT), new AppHttpResultHandler<RedPointDTO>() {
            @Override
            public void onSuccess(RedPointDTO data, JsonObject result) {
                redPointDTO = data;
                if (handler != null) {
                    handler.onSuccess(data, result);
                }
            }

            @Override
            public boolean onFail(JsonObject result) {
                // With no caller handler, failures return true; otherwise the caller's own answer
                // is passed back.
                return handler == null || handler.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                return handler == null || handler.onSysFail(result);
            }
        });
    }

    /** Whether any service of this module instance still shows a red point. */
    public boolean hasRedPoint(String instanceId) {
        if (redPointDTO == null || redPointDTO.getComponentList() == null || instanceId == null) {
            return false;
        }
        Set<String> accessed = getAccessed();
        for (RedPointComponentDTO dto : redPointDTO.getComponentList()) {
            // Marks are matched per instance. For example, with marks for services s1 and s2 in
            // instance A and s1 already opened, A still has a red point through s2.
            if (instanceId.equals(dto.getInstanceId()) && !accessed.contains(dto.getServiceId())) {
                return true;
            }
        }
        return false;
    }

    /** The remind mark of this service in this module instance, or null when there is none (or it was opened). */
    public RedPointComponentDTO getRedPoint(String instanceId, String serviceId) {
        if (redPointDTO == null || redPointDTO.getComponentList() == null || serviceId == null
                || getAccessed().contains(serviceId)) {
            return null;
        }
        for (RedPointComponentDTO dto : redPointDTO.getComponentList()) {
            // A null instanceId matches the service in any instance, and the first matching entry
            // in list order wins.
            if (serviceId.equals(dto.getServiceId()) && (instanceId == null || instanceId.equals(dto.getInstanceId()))) {
                return dto;
            }
        }
        return null;
    }

    /** Records that the user opened this service, which clears its red point. */
    public void onAccessService(String serviceId) {
        if (serviceId == null) {
            return;
        }
        Set<String> accessed = getAccessed();
        accessed.add(serviceId);
        // Writing the whole set with apply replaces the stored one; ids are only ever added here,
        // never removed.
        sp().edit().putStringSet(KEY_ACCESSED, accessed).apply();
    }

    private Set<String> getAccessed() {
        // Copies the stored set, because the set that SharedPreferences returns must not be
        // modified; callers may then change the copy freely.
        return new HashSet<>(sp().getStringSet(KEY_ACCESSED, new HashSet<String>()));
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
