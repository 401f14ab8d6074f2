/*
 * Starts StartActivity with the isClose extra. It answers the router callback with code 0 and true
 * right after startActivity, without waiting for the screen to appear.
 */
package com.pelnetro.bigapp.component.accomponentstart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentstart.base.activity.StartActivity;

public class ImplementMethod {

    public void startPageV2(Context context, RouterCallback<Boolean> callback, boolean isClose) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("isClose", isClose);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback.callback(new RouterCallback.Result<Boolean>(0, null, true));
    }
}
