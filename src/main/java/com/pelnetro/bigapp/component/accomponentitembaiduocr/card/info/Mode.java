/*
 * Integer codes for the front (1) and back (2) of an identity card.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.card.info;

public class Mode {
    /**
     * 身份证正面
     */
    public static final int IDCARD_BEFORN = 1;
    /**
     * 身份证反面
     */
    public static final int IDCARD_AFTER = 2;
}
