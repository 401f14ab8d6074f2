/*
 * Request body holding a page size and a position id, which are set only through setters; any
 * other fields come from BaseParams.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** Body of list-index-service: how many services of which position. */
public class CommonServiceParams extends BaseParams {
    /**
     * Stays 0 unless set, because int fields default to 0.
     */
    private int pageSize;
    private String positionId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
