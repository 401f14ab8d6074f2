package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import java.util.List;

/** A list page's title bar: its items in order, its title and icon, and whether it floats. */
public class ComponentNavigationDTO {
    private List<NavigationItemDTO> addFunction;
    private String suspend;
    private String style;
    private String title;
    private String iconId;

    public List<NavigationItemDTO> getAddFunction() {
        return addFunction;
    }

    public String getSuspend() {
        return suspend;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getIconId() {
        return iconId;
    }
}
