/*
 * Extends the shared user authentication request parameters with one extra nullable Long field,
 * cardStartYmd, read and written through a plain getter and setter.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.api;

import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

public class AppUserAuthParams extends UserAuthenticationParams {
    private Long cardStartYmd;

    public Long getCardStartYmd() {
        return cardStartYmd;
    }

    public void setCardStartYmd(Long cardStartYmd) {
        this.cardStartYmd = cardStartYmd;
    }
}
