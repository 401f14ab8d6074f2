/*
 * Serves the bridge's startAction route. It opens the topic page for the given id and reports
 * success right after asking the system to start the page.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.activity.ServiceTopicActivity;

public class ImplementMethod {

    /** Opens the service topic page of topic id. */
    public void startAction(Context context, RouterCallback<Boolean> callback, String id) {
        Intent intent = new Intent(context, ServiceTopicActivity.class).putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Success means only that startActivity returned, not that the page loaded. The router may
        // pass a null callback.
        if (callback != null) {
            callback.callback(new RouterCallback.Result<Boolean>(0, null, true));
        }
    }
}
