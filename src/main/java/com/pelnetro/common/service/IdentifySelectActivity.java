/*
 * Started through startAction, which puts the service URL and name into the intent; the name
 * becomes the title. Each button asks the router to show the chosen certification's guide. The
 * callback opens the URL through LinkUtils.handleAdLinks only when the result data is Boolean TRUE
 * and the activity is not finishing; if that call returns false, an update-app toast is shown. In
 * both of those cases the activity then finishes.
 */
package com.pelnetro.common.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * Opens a base service that needs a certified identity: the user picks personal or enterprise,
 * that certification's guide runs, and once it reports success the service opens.
 */
public class IdentifySelectActivity extends CommonActivity {
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    public static void startAction(Activity activity, String url, String serviceName) {
        activity.startActivity(new Intent(activity, IdentifySelectActivity.class)
                .putExtra(KEY_URL, url).putExtra(KEY_TITLE, serviceName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_select);
        setCenterTitle(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.identify_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certifyThenOpen("ACComponentItemAuthPersonal");
            }
        });
        findViewById(R.id.identify_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certifyThenOpen("ACComponentItemAuthEnterprise");
            }
        });
    }

    private void certifyThenOpen(String authModuleId) {
        // The auth module id goes into the query of the router URI; for example, the personal
        // button sends moduleId=ACComponentItemAuthPersonal.
        ACRouter.getACRouter().getmClient().invoke(this,
                new ACUri("ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + authModuleId),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        // A null result, data that is false or null, or a finishing activity all
                        // return early, which leaves this screen open.
                        if (result == null || !Boolean.TRUE.equals(result.getData()) || isFinishing()) {
                            return;
                        }
                        if (!LinkUtils.handleAdLinks(IdentifySelectActivity.this, getIntent().getStringExtra(KEY_URL),
                                getIntent().getStringExtra(KEY_TITLE))) {
                            ToastUtils.show(IdentifySelectActivity.this, getString(R.string.common_update_app_tip));
                        }
                        finish();
                    }
                });
    }
}
