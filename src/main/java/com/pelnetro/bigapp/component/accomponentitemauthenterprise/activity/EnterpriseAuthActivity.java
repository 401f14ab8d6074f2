/*
 * Enterprise certification page whose view depends on a status passed in by intent. A certified
 * enterprise shows its name with the form hidden, a failed one shows the review's reason above the
 * form, and any other status leaves the blank form. submit posts the form and passes the returned
 * status back through show, so the page switches state in place without restarting.
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.bigapp.component.accomponentitemauthenterprise.api.EnterpriseAuthApi;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.ToastUtils;

/** Enterprise certification: the certified enterprise, or the form (with the reason of a failed review). */
public class EnterpriseAuthActivity extends CommonActivity {
    public static final String KEY_STATUS = "KEY_STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authent_activity, R.layout.layout_toolbar_normal);
        setCenterTitle("企业认证");
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // With no extra, the status defaults to NONE, which gives the plain form.
        show(getIntent().getIntExtra(KEY_STATUS, AuthStatusType.NONE.getCode()));
    }

    private void show(int status) {
        final TextView info = findViewById(R.id.tv_auth_info);
        // The form is hidden only for SUCCESS; every other status, including unknown codes, keeps
        // it visible.
        findViewById(R.id.layout_form).setVisibility(status == AuthStatusType.SUCCESS.getCode() ? View.GONE : View.VISIBLE);
        if (status == AuthStatusType.SUCCESS.getCode()) {
            // The company name is fetched from the enterprise URL plus /info. Until it arrives,
            // the info line keeps whatever it already showed.
            AppHttpUtils.getJson(this, CommonConfig.getUrl(EnterpriseAuthApi.URL + "/info"), new AppHttpResultHandler<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data, JsonObject all) {
                    info.setText("已认证：" + JsonObjectGetValueUtils.getString(data, "companyName", ""));
                }
            });
        } else if (status == AuthStatusType.FAIL.getCode()) {
            // Type 3 asks for the enterprise reason. A null reason clears the line instead of
            // printing the prefix on its own.
            PersonalAuthApi.getAuthFailReason(this, 3, new AppHttpResultHandler<JsonElement>() {
                @Override
                public void onSuccess(JsonElement data, JsonObject all) {
                    info.setText(data == null ? "" : "认证未通过：" + data.getAsString());
                }
            });
        }
    }

    private void submit() {
        JsonObject body = new JsonObject();
        body.addProperty("companyName", ((EditText) findViewById(R.id.edit_company)).getText().toString().trim());
        body.addProperty("creditCode", ((EditText) findViewById(R.id.edit_credit_code)).getText().toString().trim());
        AppHttpUtils.postJson(this, CommonConfig.getUrl(EnterpriseAuthApi.URL), body, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject all) {
                // A missing authStatus reads as 0. The toast reports success only for SUCCESS, and
                // show(status) then redraws the form and the info line for the new status.
                int status = JsonObjectGetValueUtils.getInteger(data, "authStatus", 0);
                ToastUtils.show(mCommonContext, status == AuthStatusType.SUCCESS.getCode() ? "企业认证成功" : "企业认证未通过");
                show(status);
            }
        }, "");
    }
}
