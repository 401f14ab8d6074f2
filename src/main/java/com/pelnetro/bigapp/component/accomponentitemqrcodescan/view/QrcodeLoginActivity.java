/*
 * Base screen for confirming a login that a scanned code started. onCreate shows getTip() and
 * wires the confirm button to confirm(); confirm posts getConfirmParams() to getConfirmUrl() and,
 * on success, toasts that the login worked and closes. Subclasses change the tip, target, body or
 * confirm step by overriding these four methods, which are looked up at call time, so an override
 * of getTip already applies during this onCreate.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/** The logged-in user confirms the web login that a scanned code (its uuid) waits for. */
public class QrcodeLoginActivity extends CommonActivity {

    /**
     * Package-private so subclasses reuse it, both as the intent extra name and as the property
     * name in the posted JSON, e.g. {"uuid":"u1"}.
     */
    static final String KEY_UUID = "uuid";

    public static void startAction(Activity activity, String uuid) {
        activity.startActivity(new Intent(activity, QrcodeLoginActivity.class).putExtra(KEY_UUID, uuid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_login);
        setCenterTitle("扫码登录");
        ((TextView) findViewById(R.id.tv_tip)).setText(getTip());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    protected String getTip() {
        return "您正在登录网页版，请确认是否本人操作";
    }

    protected String getConfirmUrl() {
        return CommonConfig.getUrl("/tongplatform/base/user-sso/v1/qrcode-login/confirm");
    }

    protected JsonObject getConfirmParams() {
        JsonObject params = new JsonObject();
        // The uuid is read from the starting intent each time confirm runs; startAction is what
        // puts it there.
        params.addProperty(KEY_UUID, getIntent().getStringExtra(KEY_UUID));
        return params;
    }

    protected void confirm() {
        AppHttpUtils.postJson(this, getConfirmUrl(), getConfirmParams(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                Toast.makeText(mCommonContext, "登录成功", Toast.LENGTH_SHORT).show();
                // The screen closes only in the success callback; nothing here closes it when the
                // request fails.
                finish();
            }
        }, "");
    }
}
