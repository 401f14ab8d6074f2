/*
 * Third-party variant of the login confirmation: same confirm URL as the base, but the posted JSON
 * gets clientId beside uuid, e.g. {"uuid":"u1","clientId":"c1"}. startAction takes clientId before
 * uuid.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

/** The logged-in user confirms the login of a third-party service (clientId) that a scanned code waits for. */
public class QrcodeThirdLoginActivity extends QrcodeLoginActivity {

    public static void startAction(Activity activity, String clientId, String uuid) {
        activity.startActivity(new Intent(activity, QrcodeThirdLoginActivity.class).putExtra(KEY_UUID, uuid).putExtra("clientId", clientId));
    }

    @Override
    protected String getTip() {
        return "您正在登录第三方服务，请确认是否本人操作";
    }

    @Override
    protected JsonObject getConfirmParams() {
        JsonObject params = super.getConfirmParams();
        params.addProperty("clientId", getIntent().getStringExtra("clientId"));
        return params;
    }
}
