/*
 * Personal center settings; signInSwitch is false when the field is absent.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

/** 个人中心配置 */
public class PersonInfoConfigDTO {
    private boolean signInSwitch;

    public boolean getSignInSwitch() {
        return signInSwitch;
    }
}
