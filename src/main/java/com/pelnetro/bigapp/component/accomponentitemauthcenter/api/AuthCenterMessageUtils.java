/*
 * Opens the page that matches a certification message type, then reports true to the callback if
 * one was given.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.FaceAuthFailActivity;

/** Opens the page a certification message is about: the face failure page, otherwise the auth centre. */
public class AuthCenterMessageUtils {

    public static void startpage(Context context, String msgType, RouterCallback<Boolean> callback) {
        // Only the exact face type picks the failure page; any other type, null included, opens
        // the auth centre.
        Intent intent = new Intent(context, "ACComponentItemAuthFace".equals(msgType) ? FaceAuthFailActivity.class : AuthCenterActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.callback(new RouterCallback.Result<>(0, null, true));
        }
    }
}
