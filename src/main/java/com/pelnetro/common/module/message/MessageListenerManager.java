/*
 * Process-wide map from message type to one push handler, guarded by a single lock.
 */
package com.pelnetro.common.module.message;

import java.util.HashMap;
import java.util.Map;

/** Push handlers that components register by message type. */
public class MessageListenerManager {
    private static final MessageListenerManager INSTANCE = new MessageListenerManager();
    private final Map<String, OnPushListener> listeners = new HashMap<>();

    public static MessageListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnPushListener(String msgType, OnPushListener listener) {
        // One handler per type: a later registration replaces the earlier one. A null listener
        // makes the getter return null.
        listeners.put(msgType, listener);
    }

    /** The handler of this message type, or null. */
    public synchronized OnPushListener getOnPushListener(String msgType) {
        return listeners.get(msgType);
    }
}
