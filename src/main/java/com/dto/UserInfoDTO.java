/*
 * Read-only holder of two user-center strings, with the auth status kept as text.
 */
package com.dto;

/** The user-center record; the main page reads the personal info id and auth status. */
public class UserInfoDTO {
    private String infoId;
    private String authStatus;

    public String getInfoId() {
        return infoId;
    }

    public String getAuthStatus() {
        return authStatus;
    }
}
