package com.pelnetro.common.dto;

import java.io.Serializable;

/** One configured module instance: which component (moduleId) and which instance of it. */
public class ModuleDTO implements Serializable {
    private String moduleId;
    private String instanceId;
    private int spaceMargin;
    private int marginTop;

    public String getModuleId() {
        return moduleId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public int getSpaceMargin() {
        return spaceMargin;
    }

    public int getMarginTop() {
        return marginTop;
    }
}
