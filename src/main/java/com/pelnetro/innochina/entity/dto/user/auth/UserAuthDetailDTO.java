/*
 * Serializable holder of realName and cardId with getters only; it mirrors the first two fields of
 * UserAuthenticationParams.
 */
package com.pelnetro.innochina.entity.dto.user.auth;

import java.io.Serializable;

public class UserAuthDetailDTO implements Serializable {
    private String realName;
    private String cardId;

    public String getRealName() {
        return realName;
    }

    public String getCardId() {
        return cardId;
    }
}
