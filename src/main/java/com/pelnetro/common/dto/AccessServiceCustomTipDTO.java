package com.pelnetro.common.dto;

import com.pelnetro.innochina.core.entity.dto.ButtonDTO;

import java.io.Serializable;

/** Custom tip the server sends instead of opening a service: a title, a text and one optional button. */
public class AccessServiceCustomTipDTO implements Serializable {
    private String title;
    private String tips;
    private String copyContent;
    private ButtonDTO buttonDTO;

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public ButtonDTO getButtonDTO() {
        return buttonDTO;
    }
}
