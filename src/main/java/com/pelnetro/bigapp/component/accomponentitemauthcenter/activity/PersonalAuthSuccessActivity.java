/*
 * Shows the user's certified real name and ID card number, fetched from the server each time the
 * page is created; the page keeps no state of its own.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** The user's completed real-name certification: name and ID card number (masked). */
public class PersonalAuthSuccessActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_personal_success, R.layout.layout_toolbar_normal);
        setCenterTitle("实名认证");
        PersonalAuthApi.getUserAuthDetail(this, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject all) {
                // Missing fields fall back to an empty string, so the views never get null. A
                // number longer than 8 characters keeps its first and last 4 around ten asterisks,
                // so an 18-character number still shows 4 + 10 + 4 = 18 characters; one of 8 or
                // fewer is shown as it is.
                String card = JsonObjectGetValueUtils.getString(data, "cardId", "");
                ((TextView) findViewById(R.id.auth_name)).setText(JsonObjectGetValueUtils.getString(data, "realName", ""));
                ((TextView) findViewById(R.id.auth_card)).setText(card.length() > 8
                        ? card.substring(0, 4) + "**********" + card.substring(card.length() - 4) : card);
            }
        });
    }
}
