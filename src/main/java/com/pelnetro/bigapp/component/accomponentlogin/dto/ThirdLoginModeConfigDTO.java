/*
 * Third-party login modes for one user type; userType is a string, so compare it with "1" or "2",
 * not ints.
 */
package com.pelnetro.bigapp.component.accomponentlogin.dto;

import java.util.List;

/** 某一用户类型（1 个人, 2 法人）可用的第三方登录方式 */
public class ThirdLoginModeConfigDTO {
    private String userType;
    private List<ThirdLoginModeConfigMode> modeList;

    public String getUserType() {
        return userType;
    }

    public List<ThirdLoginModeConfigMode> getModeList() {
        return modeList;
    }
}
