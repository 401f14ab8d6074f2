/*
 * Request body for registering by phone number and logging in at once. It is filled only through
 * setters, so fields the caller skips stay null.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 手机号注册并登录参数 */
public class RegisterExParams extends BaseParams {
    /**
     * identityType is a string code, not an int.
     */
    private String identityType;
    private String username;
    private String phone;
    private String pwd;
    private String vertifyCode;
    private String pushClientId;

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
