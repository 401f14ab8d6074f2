/*
 * Gov-affairs variant of the confirm screen, posting the inherited uuid body to the third-login
 * confirm URL. Two modes, chosen by the overload that started it: with uuid and data it names the
 * app about to be logged in; with scanned true it only says the code was already scanned, asks for
 * a refreshed code and hides the button, leaving nothing to post.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** The logged-in user confirms a government-affairs login (data: the scan's {appName}); or is told the code was scanned already. */
public class QrcodeMZTLoginConfirmActivity extends QrcodeLoginActivity {

    public static void startAction(Activity activity, String uuid, String data) {
        activity.startActivity(new Intent(activity, QrcodeMZTLoginConfirmActivity.class).putExtra(KEY_UUID, uuid).putExtra("data", data));
    }

    public static void startAction(Activity activity, boolean scanned) {
        activity.startActivity(new Intent(activity, QrcodeMZTLoginConfirmActivity.class).putExtra("scanned", scanned));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which inflates the layout holding btn_confirm; earlier,
        // findViewById would find nothing.
        if (getIntent().getBooleanExtra("scanned", false)) {
            findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTip() {
        if (getIntent().getBooleanExtra("scanned", false)) {
            return "该二维码已被扫描，请刷新二维码后重试";
        }
        // data is JSON, e.g. {"appName":"A"} yields a tip saying A is about to be logged in;
        // without appName the default "" leaves the name blank.
        return "即将登录" + JsonObjectGetValueUtils.getString(GsonUtil.getJsonObject(getIntent().getStringExtra("data")), "appName", "") + "，请确认是否本人操作";
    }

    @Override
    protected String getConfirmUrl() {
        return CommonConfig.getUrl("/tongplatform/business/gov-affairs/v1/third-login/confirm");
    }
}
