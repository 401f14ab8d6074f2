/*
 * Options of a recommended-news block: a numeric style and a positionId, 0 and null when unset.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

public class RecommendNewsOptionsDTO {
    private int style;
    private String positionId;

    public int getStyle() {
        return style;
    }

    public String getPositionId() {
        return positionId;
    }
}
