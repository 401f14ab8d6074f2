/*
 * New device verification screen; its shown setup only sets the centered title after the base
 * CommonActivity creation.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.os.Bundle;

import com.pelnetro.common.activity.CommonActivity;

/** 新设备验证页，needNewDevice 且设备未绑定时由 AppLoginAPI.loginOnSucess 打开 */
public class NewDeviceSelectActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("新设备验证");
    }
}
