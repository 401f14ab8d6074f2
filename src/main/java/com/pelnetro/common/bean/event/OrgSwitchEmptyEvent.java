/*
 * Immutable event pairing a module id with whether its empty state should show after an
 * organisation switch.
 */
package com.pelnetro.common.bean.event;

/** Tells the home page whether a module is empty after the organisation was switched. */
public class OrgSwitchEmptyEvent {
    private String moduleId;
    private boolean show;

    public OrgSwitchEmptyEvent(String moduleId, boolean show) {
        this.moduleId = moduleId;
        this.show = show;
    }

    public String getModuleId() {
        return moduleId;
    }

    public boolean isShow() {
        return show;
    }
}
