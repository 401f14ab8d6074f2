/*
 * Three static maps keyed by instance id hold the raw JSON config, a parsed config object and the
 * fragment made for that instance. Every method is synchronized on the class, so callers on any
 * thread see one consistent state. getModule acts as the factory: it reuses a cached fragment when
 * its type matches and otherwise builds, tags and caches a new one.
 */
package com.pelnetro.common.moudlemanage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelnetro.common.activity.CommonFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds each module instance's config (as JSON and/or as a parsed object) and the fragment
 * created for it, both keyed by instance id.
 */
public class ModuleManager {
    private static final Map<String, String> configStrs = new HashMap<>();
    private static final Map<String, Object> configs = new HashMap<>();
    private static final Map<String, Fragment> modules = new HashMap<>();

    public static synchronized void setConfigStr(String instanceId, String json) {
        configStrs.put(instanceId, json);
    }

    public static synchronized String getConfigStr(String instanceId) {
        return configStrs.get(instanceId);
    }

    public static synchronized void setConfig(String instanceId, Object config) {
        configs.put(instanceId, config);
    }

    public static synchronized Object getConfig(String instanceId) {
        return configs.get(instanceId);
    }

    /**
     * The fragment of this instance: the cached one if it is a clazz, otherwise a new clazz
     * (cached from then on) with the instance id set and arguments "id" / "KEY_ID" = instance id.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Fragment> T getModule(String instanceId, Class<T> clazz) {
        Fragment module = modules.get(instanceId);
        // isInstance is false for a missing entry. Both null and a cached fragment of another
        // class therefore fall through to creating a new fragment, which replaces the old cache
        // entry.
        if (clazz.isInstance(module)) {
            return (T) module;
        }
        T fragment;
        try {
            // newInstance needs a public no-argument constructor; without one, the reflective
            // errors surface as IllegalArgumentException.
            fragment = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create module " + clazz.getName(), e);
        }
        Bundle args = new Bundle();
        args.putString("id", instanceId);
        args.putString("KEY_ID", instanceId);
        fragment.setArguments(args);
        if (fragment instanceof CommonFragment) {
            ((CommonFragment) fragment).setInstanceId(instanceId);
        }
        modules.put(instanceId, fragment);
        return fragment;
    }

    public static synchronized void removeModule(String instanceId) {
        modules.remove(instanceId);
    }

    /** Forgets every created fragment (the configs stay). */
    public static synchronized void clearModule() {
        modules.clear();
    }
}
