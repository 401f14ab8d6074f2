/*
 * Maps each article kind to the numeric type code compared against ArticleDTO.getType.
 */
package com.pelnetro.common.detail;

/** Kind of a content article, by its "type" number. */
public enum ArticleTypeEnum {
    ARTICLE(1), GALLERY(2), VIDEO(3), LINK(4), FILE(5), LINK_SHARE(6);

    private final int no;

    ArticleTypeEnum(int no) {
        this.no = no;
    }

    public int getNo() {
        return no;
    }
}
