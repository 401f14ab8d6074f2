/*
 * Single login mode entry that holds its code as a string.
 */
package com.pelnetro.bigapp.component.accomponentlogin.dto;

/** 登录方式 1 支付宝, 2 微信, 3 本机号码 */
public class ThirdLoginModeConfigMode {
    private String mode;

    public String getMode() {
        return mode;
    }
}
