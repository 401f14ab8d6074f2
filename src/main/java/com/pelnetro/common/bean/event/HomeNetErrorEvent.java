/*
 * Event data for a failed home module request: instanceId names the module instance, and hasCache
 * tells whether earlier data can stay on screen; both are filled through setters.
 */
package com.pelnetro.common.bean.event;

/** Posted by a home module whose data request failed; hasCache tells whether it still shows cached data. */
public class HomeNetErrorEvent {
    private String instanceId;
    private boolean hasCache;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }
}
