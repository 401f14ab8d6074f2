/*
 * Email password recovery screen. startAction opens it with the name as the KEY_DATA extra, and
 * onCreate only sets the title in the shown code.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.common.activity.CommonActivity;

/** 邮箱找回密码页，forgetPwdType 为 "email" 时由登录页打开 */
public class GetPasswordEmailActivity extends CommonActivity {

    public static void startAction(Activity activity, String name) {
        // This uses a plain startActivity, so no result returns to the caller.
        activity.startActivity(new Intent(activity, GetPasswordEmailActivity.class).putExtra("KEY_DATA", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("找回密码");
    }
}
