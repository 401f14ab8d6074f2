/*
 * Request body for account and password login. This BaseParams subclass is filled only through
 * setters, so any field a caller skips stays null.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 账号密码登录参数 */
public class AccountLoginParams extends BaseParams {
    private String pwd;
    private String loginType;
    private String account;
    private String pushClientId;

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
