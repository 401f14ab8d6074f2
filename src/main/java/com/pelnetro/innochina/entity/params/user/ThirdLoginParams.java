/*
 * BaseParams request with a thirdLoginType number, a pushClientId and an authCode, all write-only.
 * thirdLoginType is a primitive int, so a type never set is 0 rather than absent.
 */
package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class ThirdLoginParams extends BaseParams {
    private int thirdLoginType;
    private String pushClientId;
    private String authCode;

    public void setThirdLoginType(int thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
