package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

/**
 * Holds a login result: token id, user id, nickname and phone. Only userTokenId has a setter, so
 * it is the only field that can change after construction.
 */
public class LoginResultDTO implements Serializable {
    private String userTokenId;
    private String userId;
    private String nickname;
    private String phone;

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }
}
