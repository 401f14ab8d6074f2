/*
 * Request parameters that hold a phone and a number. The class has only setters, so nothing in it
 * reads the values back.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 手机号参数 */
public class UserPhoneParams extends BaseParams {
    private String phone;
    private String number;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
