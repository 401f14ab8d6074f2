/*
 * Write-only holder of a name and ID card number for the face check; each stays null until its
 * setter runs.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** The person whose face is to be verified. */
public class UserInfo extends BaseParams {
    private String name;
    private String idCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
