/*
 * Options of a recommended image-text block: a numeric style and a positionId, 0 and null when
 * unset.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

public class RecommendImageTextOptionsDTO {
    private int style;
    private String positionId;

    public int getStyle() {
        return style;
    }

    public String getPositionId() {
        return positionId;
    }
}
