/*
 * Opens the enterprise certification page, either with a status the caller already has or after
 * fetching it. The fetch uses the status endpoint with type 3, the same request
 * AuthCenterGuideUtils makes for enterprise.
 */
package com.pelnetro.bigapp.component.accomponentitemauthenterprise.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthenterprise.activity.EnterpriseAuthActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** Enterprise certification: type 3 of the certification statuses. */
public class EnterpriseAuthApi {
    public static final String URL = "/tongplatform/base/user-authentication/v1/enterprise-auth";

    /** Asks the server for the current status first. */
    public static void openEnterpriseAuth(final Context context) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/3"), new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject all) {
                // A missing authStatus becomes 0 before it is handed to the page.
                openEnterpriseAuth(context, JsonObjectGetValueUtils.getInteger(data, "authStatus", 0));
            }
        });
    }

    public static void openEnterpriseAuth(Context context, int authStatus) {
        // The status travels in the KEY_STATUS extra, which the page reads to choose its view.
        Intent intent = new Intent(context, EnterpriseAuthActivity.class).putExtra(EnterpriseAuthActivity.KEY_STATUS, authStatus);
        // A context that is not an activity needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
