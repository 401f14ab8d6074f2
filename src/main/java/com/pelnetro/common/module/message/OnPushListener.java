package com.pelnetro.common.module.message;

import android.content.Context;

import com.google.gson.JsonObject;

/** A component's handler for push messages of its type; true means it handled them. */
public interface OnPushListener {
    /** A message arrived; true: show no notification for it. */
    boolean onPush(Context context, String msgType, String orderId, JsonObject data);

    /** Its notification was tapped; true: no page is opened for it. */
    boolean onPushClick(Context context, String msgType, String orderId, JsonObject data);
}
