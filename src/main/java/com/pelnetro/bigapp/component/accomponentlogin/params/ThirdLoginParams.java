/*
 * Extends the shared innochina ThirdLoginParams with third-party profile fields. Because it keeps
 * the same simple name, the import decides which class a caller gets.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

/** 第三方（微信/QQ/微博）登录参数：innochina 的 ThirdLoginParams 加上第三方用户信息 */
public class ThirdLoginParams extends com.pelnetro.innochina.entity.params.user.ThirdLoginParams {
    private String gender;
    private String iconurl;
    private String name;
    private String uid;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
