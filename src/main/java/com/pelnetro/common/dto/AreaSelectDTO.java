package com.pelnetro.common.dto;

import java.util.Map;

/** The selected area, cached as JSON; componentMap maps a positionId to that area's config. */
public class AreaSelectDTO {
    private String areaName;
    private Map<String, ComponentConfig> componentMap;

    public String getAreaName() {
        return areaName;
    }

    public Map<String, ComponentConfig> getComponentMap() {
        return componentMap;
    }
}
