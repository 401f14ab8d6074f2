/*
 * Request body for binding a phone number to a third-party account. It is filled only through
 * setters.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 第三方账号绑定手机号参数 */
public class BindPhoneParams extends BaseParams {
    private String phone;
    private String vertifyCode;
    private String thirdUnid;
    /**
     * thirdLoginType is an Integer, so leaving it unset keeps null rather than 0.
     */
    private Integer thirdLoginType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public void setThirdUnid(String thirdUnid) {
        this.thirdUnid = thirdUnid;
    }

    public void setThirdLoginType(Integer thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }
}
