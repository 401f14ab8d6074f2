/*
 * Holds the signed auth string filled by deserialization; no setter exists, so it is only read.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto;

/** 服务端签好的支付宝授权参数串 */
public class AuthInfoDTO {
    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
