/*
 * Request body for one-tap login by the device's phone number. It extends BaseParams, and its
 * private fields are filled only through setters, since no getters are defined here. Each setter
 * writes only its own field, so any field left unset stays null.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** 本机号码一键登录参数 */
public class OneClickLoginParams extends BaseParams {
    private String appkey;
    private String appSecret;
    private String operatorType;
    private String operatorToken;
    /**
     * token and operatorToken are separate fields, and setting one leaves the other untouched.
     */
    private String token;
    private String identityType;
    private String pushClientId;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
