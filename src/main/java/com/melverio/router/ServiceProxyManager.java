/*
 * Process-wide map from component id to bridge interface. Writes come only from the router package
 * through put, reads come from anywhere, and both are serialized on the instance lock.
 */
package com.melverio.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Component id -> bridge interface, filled by ACRouter.regist.
 */
public class ServiceProxyManager {

    private static final ServiceProxyManager sInstance = new ServiceProxyManager();

    private final Map<String, Class<?>> mServices = new HashMap<String, Class<?>>();

    private ServiceProxyManager() {
    }

    public static ServiceProxyManager getInstance() {
        return sInstance;
    }

    /**
     * @return the bridge interface registered for moduleId, or null when that component is not
     * installed
     */
    public synchronized Class<?> getServiceProxy(String moduleId) {
        return mServices.get(moduleId);
    }

    synchronized void put(String moduleId, Class<?> service) {
        // A repeated id replaces the earlier interface without warning.
        mServices.put(moduleId, service);
    }
}
