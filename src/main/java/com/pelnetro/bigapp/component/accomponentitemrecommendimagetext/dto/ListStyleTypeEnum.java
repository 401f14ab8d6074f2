/*
 * Maps the server's listStyle numbers 1 to 17 to named card layouts; getNo gives a constant's
 * number and getType scans values() for a match, e.g. getType(9) returns SLIDE and getType(0)
 * returns null.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

/**
 * 推荐图文的卡片样式（listStyle 编号）
 */
public enum ListStyleTypeEnum {
    IMAGE_TEXT_MIXED_STYLE(1),
    ONE_ROW_ONE_IMAGE(2),
    ONE_ROW_ONE_IMAGE_MORE(3),
    ONE_ROW_TWO_COLUMN_TEXT(4),
    ONE_ROW_THREE_COLUMN_IMAGE_TEXT(5),
    ONE_ROW_THREE_COLUMN_TEXT(6),
    ONE_ROW_FOUR_COLUMN_IMAGE_TEXT(7),
    ONE_ROW_FOUR_COLUMN(8),
    SLIDE(9),
    SLIDE_MORE(10),
    SEVEN_MIXED_STYLE(11),
    PURE_PICTURE_LIMIT_ONE_ROW_THREE_COLUMN(12),
    PURE_PICTURE_LIMIT_ONE_ROW_TWO_COLUMN(13),
    PURE_PICTURE_LIMIT_ONE_ROW_AND_IMAGE_TEXT(14),
    PARALLEL_GRAPHICS_AND_TEXT(15),
    ONE_ROW_ONE_COLUMN_IMAGE_TEXT_REMARK(16),
    ONE_ROW_TWO_COLUMN_TEXT_IMAGE(17);

    /**
     * The numbers are unique across constants, so the first match in getType is the only one.
     */
    private final int no;

    ListStyleTypeEnum(int no) {
        this.no = no;
    }

    public int getNo() {
        return no;
    }

    /** null for an unknown number */
    public static ListStyleTypeEnum getType(int no) {
        for (ListStyleTypeEnum type : values()) {
            if (type.no == no) {
                return type;
            }
        }
        return null;
    }
}
