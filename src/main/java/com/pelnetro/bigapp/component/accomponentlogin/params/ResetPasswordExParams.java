/*
 * Request body for resetting a password by verification code. It is filled through setters, and
 * the new password goes in newPwd.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 验证码重置密码参数 */
public class ResetPasswordExParams extends BaseParams {
    private String newPwd;
    private String vertifyCode;
    private String phone;
    private String identityType;

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
