/*
 * Adds mobile-login details to the fields inherited from LoginResultDTO: an encrypted string, the
 * user's name, department, parent and owning department ids and names, a device-binding flag and
 * an identity type. It has only plain getters and setters, with no checks or derived values.
 */
package com.pelnetro.common.dto;

import com.google.gson.annotations.SerializedName;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

public class MobileLoginResultDTO extends LoginResultDTO {
    /**
     * Gson reads and writes this field under the JSON key "encryptedStr", so renaming the field
     * leaves the wire format unchanged, while editing the annotation value changes the key that
     * clients send and receive.
     */
    @SerializedName(value = "encryptedStr")
    private String encryptedstr;
    private String name;
    private String deptId;
    private String deptName;
    /**
     * Primitive int, so it reads 0 when never set. identityType is an Integer and stays null
     * instead.
     */
    private int userBandDevice;
    private Integer identityType;
    private String parentDeptName;
    private String parentDeptId;
    private String belongDeptName;
    private String belongDeptId;

    /**
     * The accessor name follows the lowercase field name, not the JSON key "encryptedStr".
     */
    public String getEncryptedstr() {
        return encryptedstr;
    }

    public void setEncryptedstr(String encryptedstr) {
        this.encryptedstr = encryptedstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getUserBandDevice() {
        return userBandDevice;
    }

    public void setUserBandDevice(int userBandDevice) {
        this.userBandDevice = userBandDevice;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getBelongDeptName() {
        return belongDeptName;
    }

    public void setBelongDeptName(String belongDeptName) {
        this.belongDeptName = belongDeptName;
    }

    public String getBelongDeptId() {
        return belongDeptId;
    }

    public void setBelongDeptId(String belongDeptId) {
        this.belongDeptId = belongDeptId;
    }

}
