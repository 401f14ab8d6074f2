/*
 * Request body shared by password and SMS code login. The caller sets the fields its mode needs,
 * and the unset ones stay null. Per the class comment, phone carries RSA ciphertext for password
 * login.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 密码/短信验证码登录参数（密码登录时 phone 为 RSA 密文） */
public class LoginExParams extends BaseParams {
    private String identityType;
    private String phone;
    private String pwd;
    private String loginType;
    private String pushClientId;
    private String vertifyCode;
    /**
     * vertifyUnid and vertifyCode are set separately, and nothing here checks that both are set
     * together.
     */
    private String vertifyUnid;

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public void setVertifyUnid(String vertifyUnid) {
        this.vertifyUnid = vertifyUnid;
    }
}
