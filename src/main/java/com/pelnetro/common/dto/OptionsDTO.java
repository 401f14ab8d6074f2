package com.pelnetro.common.dto;

import java.io.Serializable;

/** Plain module options: an icon and a name. */
public class OptionsDTO implements Serializable {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
