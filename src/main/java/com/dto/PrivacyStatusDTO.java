/*
 * Read-only holder of the privacy-status answer, with two getters and no setters.
 */
package com.dto;

/** Answer of the privacy-status request: whether the policy changed since, and its time. */
public class PrivacyStatusDTO {
    private boolean updated;
    private long updateTime;

    public boolean isUpdated() {
        return updated;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
