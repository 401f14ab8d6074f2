package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

/** A floating button of a list page: the module that draws it, its icon and its position. */
public class HoverItemDTO {
    private String moduleId;
    private String iconId;
    private String positionId;

    public String getModuleId() {
        return moduleId;
    }

    public String getIconId() {
        return iconId;
    }

    public String getPositionId() {
        return positionId;
    }
}
