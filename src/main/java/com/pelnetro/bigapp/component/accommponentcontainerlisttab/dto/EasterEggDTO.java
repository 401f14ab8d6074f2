package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

/** The home page's "second floor": whether it is on and the page it opens. */
public class EasterEggDTO {
    private boolean enabled;
    private String linkUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
