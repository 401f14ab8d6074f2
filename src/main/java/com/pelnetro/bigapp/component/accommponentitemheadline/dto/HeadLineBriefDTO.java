package com.pelnetro.bigapp.component.accommponentitemheadline.dto;

/**
 * 头条快讯
 */
public class HeadLineBriefDTO {
    private String title;
    private String url;
    private boolean hasSetTop;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasSetTop() {
        return hasSetTop;
    }
}
