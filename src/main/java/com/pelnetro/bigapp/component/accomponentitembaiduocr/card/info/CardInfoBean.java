/*
 * Read-only holder of the name, ID number and two dates read from a card. It has only getters, and
 * the upload form uses just the name and the number.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.card.info;

/** The words read from an ID card, named as the OCR result prints them. */
public class CardInfoBean {
    private String name;
    private String idNumber;
    private String expiryDate;
    private String signDate;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSignDate() {
        return signDate;
    }
}
