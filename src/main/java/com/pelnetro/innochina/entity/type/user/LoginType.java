/*
 * Maps each login method to the fixed string code returned by getCode, independent of declaration
 * order.
 */
package com.pelnetro.innochina.entity.type.user;

/**
 * 登录方式
 */
public enum LoginType {
    /** 密码登录 */
    PWD("1"),
    /** 短信验证码登录 */
    SMS("2");

    private final String code;

    LoginType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
