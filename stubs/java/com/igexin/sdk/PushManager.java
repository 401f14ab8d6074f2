// Stand-in for the Getui push SDK (not served by any registry): no push channel; a message handed to deliver() reaches the app's push handler as a received pass-through message would.
package com.igexin.sdk;

import android.content.Context;

import com.pelnetro.bigapp.component.accommponentitemmessage.push.PushHandler;

public class PushManager {

    /** Hands one pass-through message (the payload JSON) to the app, as the SDK's receiver does. */
    public static void deliver(Context context, String payload) {
        new PushHandler(context.getApplicationContext()).handleMsgType(payload);
    }
}
