/*
 * BaseParams subclass that adds a single write-only pushClientId field to whatever BaseParams
 * carries.
 */
package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class LoginParams extends BaseParams {
    private String pushClientId;

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
