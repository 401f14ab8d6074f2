package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import com.google.gson.JsonObject;

/** One title bar item: a module instance ("title" and "icon" are drawn by the bar itself). */
public class NavigationItemDTO {
    private String moduleId;
    private String instanceId;
    private JsonObject options;

    public String getModuleId() {
        return moduleId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public JsonObject getOptions() {
        return options;
    }
}
