/*
 * Request parameters with a phone number and a vertifyCode, both set through setters only.
 */
package com.pelnetro.innochina.core.entity.params.base;

public class PhoneParams extends BaseParams {
    private String phone;
    private String vertifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}
