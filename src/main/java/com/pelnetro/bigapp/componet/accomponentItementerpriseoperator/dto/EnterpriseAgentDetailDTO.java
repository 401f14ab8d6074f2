/*
 * Read-only view of one operator row: photo, names, phone and a creation time held as text. All
 * are strings, filled by reflection because there are no setters.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.dto;

/** One operator of the user's enterprise. */
public class EnterpriseAgentDetailDTO {
    private String photo;
    private String nickName;
    private String realName;
    private String phone;
    private String createTimeStr;

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
