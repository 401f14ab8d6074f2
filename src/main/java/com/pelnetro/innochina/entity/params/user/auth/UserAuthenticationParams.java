/*
 * Write-only BaseParams request of four strings: realName, cardId, frontPic and backPic. The first
 * two match the fields UserAuthDetailDTO returns; nothing here checks or requires them, so any may
 * stay null.
 */
package com.pelnetro.innochina.entity.params.user.auth;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class UserAuthenticationParams extends BaseParams {
    private String realName;
    private String cardId;
    private String frontPic;
    private String backPic;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }
}
