/*
 * Serializable user summary of id, nickname and photo URL; only nickname has a setter, so it is
 * the one field callers can change after construction.
 */
package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

public class UserBaseDTO implements Serializable {
    private String id;
    private String nickname;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
