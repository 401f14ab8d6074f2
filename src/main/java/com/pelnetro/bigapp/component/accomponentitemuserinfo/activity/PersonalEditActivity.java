/*
 * Profile editing screen; its shown setup only sets the centered title after the CommonActivity
 * creation.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.activity;

import android.os.Bundle;

import com.pelnetro.common.activity.CommonActivity;

/** 个人资料编辑页，extra "id" 为可编辑的资料项；仅当 userinfo_can_edit 为 "true" 时由个人信息模块打开 */
public class PersonalEditActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("编辑资料");
    }
}
