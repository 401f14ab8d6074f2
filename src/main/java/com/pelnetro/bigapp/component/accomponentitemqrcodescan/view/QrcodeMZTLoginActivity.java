/*
 * Gov-affairs login for a user who is not logged in: same third-login confirm URL and uuid body as
 * its parent, but the tip asks them to log in first. confirm starts the login component through
 * the router and posts the inherited confirmation only when the result data is Boolean.TRUE; a
 * null result or false leaves the screen open. Neither data nor scanned is set, so the confirm
 * button stays visible.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;

/** A government-affairs login code scanned while logged out: the user logs in, then confirms. */
public class QrcodeMZTLoginActivity extends QrcodeMZTLoginConfirmActivity {

    public static void startAction(Activity activity, String uuid) {
        activity.startActivity(new Intent(activity, QrcodeMZTLoginActivity.class).putExtra(KEY_UUID, uuid));
    }

    @Override
    protected String getTip() {
        return "请先登录，再确认在电脑上登录";
    }

    @Override
    protected void confirm() {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if (result != null && Boolean.TRUE.equals(result.getData())) {
                    QrcodeMZTLoginActivity.super.confirm();
                }
            }
        });
    }
}
