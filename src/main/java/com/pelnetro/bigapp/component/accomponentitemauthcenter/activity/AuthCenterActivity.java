/*
 * The auth-centre page. Each time it resumes, it asks AuthCenterGuideUtils for the personal and
 * enterprise statuses and writes each one into its row. Once a status is known, tapping the row
 * routes to that certification's module with the status attached.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterGuideUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** The auth centre: the status of each certification; tapping one starts it in its own component. */
public class AuthCenterActivity extends CommonActivity {

    /**
     * The new-task flag is added only when the context is not an Activity.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AuthCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_activity, R.layout.layout_toolbar_normal);
        setCenterTitle("认证中心");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStatus(R.id.authcenter_personal, "个人实名认证", AuthCenterGuideUtils.TYPE_PERSONAL, "ACComponentItemAuthPersonal");
        showStatus(R.id.authcenter_enterprise, "企业认证", AuthCenterGuideUtils.TYPE_ENTERPRISE, AuthCenterGuideUtils.AUTH_ENTERPRISE);
    }

    private void showStatus(int viewId, final String name, int type, final String moduleId) {
        final TextView view = findViewById(viewId);
        AuthCenterGuideUtils.getAuthStatus(this, type, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject all) {
                // A missing authStatus counts as 0.
                final int status = JsonObjectGetValueUtils.getInteger(data, "authStatus", 0);
                // 1 maps to certified and 3 to rejected. Any other value, including 0 or 2, shows
                // the not-certified text.
                view.setText(name + "：" + (status == 1 ? "已认证" : status == 3 ? "认证未通过" : "未认证"));
                view.setOnClickListener(v -> ACRouter.getACRouter().getmClient().invoke(mCommonActivity,
                        new ACUri(moduleId + "://method/startAuth?authStatus=" + status + "&requestCode=20"), null));
            }
        });
    }
}
