/*
 * Write-only request body: a BaseParams subclass that adds one timestamp, set through its only
 * setter.
 */
package com.dto;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** Body of the privacy-status request: the policy update time the app last stored. */
public class PrivacyStatusParams extends BaseParams {
    private long updateTime;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
