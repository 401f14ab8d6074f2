/*
 * Keeps an ordered, duplicate-free list of callbacks for one channel and calls them in
 * subscription order when notify is given a result.
 */
package com.melverio.router;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One (module, topic) channel. notify delivers synchronously, on the caller's thread, to every
 * subscriber present at that moment.
 */
public class Subject<T> {

    // Copy-on-write, so a subscriber may unsubscribe while being notified.
    private final List<RouterCallback<T>> mSubscribers = new CopyOnWriteArrayList<RouterCallback<T>>();

    Subject() {
    }

    public void notify(RouterCallback.Result<T> result) {
        // Iterates a snapshot, so callbacks added during delivery first receive the next notify.
        // An exception from one subscriber stops delivery to the rest.
        for (RouterCallback<T> subscriber : mSubscribers) {
            subscriber.callback(result);
        }
    }

    void add(RouterCallback<T> callback) {
        if (callback != null && !mSubscribers.contains(callback)) {
            mSubscribers.add(callback);
        }
    }

    void remove(RouterCallback<T> callback) {
        mSubscribers.remove(callback);
    }
}
