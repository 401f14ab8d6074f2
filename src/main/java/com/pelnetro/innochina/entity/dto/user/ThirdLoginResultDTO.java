/*
 * Serializable pair of a bindUser flag and a thirdUnid string, exposed through getters only, with
 * no setters.
 */
package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

public class ThirdLoginResultDTO implements Serializable {
    private boolean bindUser;
    private String thirdUnid;

    public boolean isBindUser() {
        return bindUser;
    }

    public String getThirdUnid() {
        return thirdUnid;
    }
}
