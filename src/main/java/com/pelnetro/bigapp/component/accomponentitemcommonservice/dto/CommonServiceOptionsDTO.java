/*
 * Read-only options of one common-services block, filled in externally and exposed through
 * getters. The class is Serializable, so every field must stay serializable.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import java.io.Serializable;

/** Options of a common-services block: style, grid size, data position, title and "more". */
public class CommonServiceOptionsDTO implements Serializable {
    private int style;
    /**
     * column and row stay 0 unless they are provided, because int fields default to 0.
     */
    private int column;
    private int row;
    private int page;
    private String positionId;
    private String title;
    private boolean isMore;

    public int getStyle() {
        return style;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getPage() {
        return page;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMore() {
        return isMore;
    }
}
