package com.pelnetro.innochina.core.entity.dto;

import java.io.Serializable;

/**
 * A button name paired with an integer code, readable only through getters.
 */
public class ButtonDTO implements Serializable {
    private String name;
    private int code;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
