/*
 * Write-only BaseParams request of an old and a new password: the fields have setters but no
 * getters in this class.
 */
package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class ChangePwdParams extends BaseParams {
    private String newPwd;
    private String oldPwd;

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
