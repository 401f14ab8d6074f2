package com.pelnetro.bigapp.component.accommponentitemheadline.dto;

public class HeadlineOptionsDTO {
    private String positionId;
    private String title;
    private String mintitle;

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public String getMintitle() {
        return mintitle;
    }
}
