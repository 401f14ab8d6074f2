/*
 * Server settings screen that the caller opens through startAction with a flag and a request code.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.common.activity.CommonActivity;

/** 服务器（VPN）设置页，仅在开启 vpnSetting 时由登录页打开 */
public class ServerConfigActivity extends CommonActivity {

    public static void startAction(Activity activity, boolean isSetVPN, int requestCode) {
        // It is started for a result, so the caller's onActivityResult receives requestCode.
        // isSetVPN travels as a boolean extra.
        activity.startActivityForResult(new Intent(activity, ServerConfigActivity.class).putExtra("isSetVPN", isSetVPN), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("服务器设置");
    }
}
