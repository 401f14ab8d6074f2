/*
 * Forwards the push payload this activity was launched with to NotifyReceiver, then closes itself.
 * In onCreate it first asks the router to open the start page when AppStatusManager reports status
 * -1. It then wraps the payload extra as KEY_DATA in an inner intent, broadcasts that to
 * NotifyReceiver, and finishes. The other lifecycle overrides only call through to super.
 */
package com.pelnetro.bigapp.component.push.getui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentitemmessage.push.NotifyReceiver;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.utils.AppStatusManager;

public class GetuiOfflineActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appStatus = AppStatusManager.getInstance().getAppStatus();
        if (appStatus == -1) {
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentStart://method/startPageV2?isClose=true"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {

                }
            });
        }
        // If the launching intent has no payload extra, content is null and KEY_DATA is set to
        // null.
        String content = getIntent().getStringExtra("payload");
        try {
            Intent realNotifyIntent = new Intent();
            realNotifyIntent.putExtra("KEY_DATA", content);
            realNotifyIntent.putExtra("IS_ADD_START_HOME_TAG", false);
            Intent notifyIntent = new Intent();
            notifyIntent.setClass(this, NotifyReceiver.class);
            // The inner intent travels as the realNotifyIntent extra of the broadcast, so KEY_DATA
            // and IS_ADD_START_HOME_TAG are nested inside it rather than set on the broadcast
            // itself.
            notifyIntent.putExtra("realNotifyIntent", realNotifyIntent);
            sendBroadcast(notifyIntent);

        } catch (Exception e) {
            // Any exception while building or sending the broadcast is reported, and the activity
            // still finishes below.
            BugReporter.getInstance().postException(e);
        }
        // finish() runs on every path, so this activity never stays on screen.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
