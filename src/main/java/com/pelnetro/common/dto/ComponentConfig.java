package com.pelnetro.common.dto;

import java.util.Map;

/** Per-area override of one component position: its positionId and extra query params. */
public class ComponentConfig {
    private String positionId;
    private Map<String, String> extraParams;

    public String getPositionId() {
        return positionId;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
