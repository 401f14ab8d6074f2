/*
 * Process-wide list of scroll listeners. setOnscroll passes each (dx, dy) to all of them in the
 * order they were added. All three methods share one lock.
 */
package com.pelnetro.common.module.home;

import java.util.ArrayList;
import java.util.List;

/** Passes the home list's scrolling on to the modules that listen to it. */
public class HomeScrollListenerManager {
    private static final HomeScrollListenerManager INSTANCE = new HomeScrollListenerManager();
    private final List<OnHomeScrollListener> listeners = new ArrayList<>();

    public interface OnHomeScrollListener {
        void onScroll(int dx, int dy);
    }

    public static HomeScrollListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addOnScrollListener(OnHomeScrollListener listener) {
        // Duplicates are allowed, and a listener added twice is called twice. remove drops one
        // occurrence each time.
        listeners.add(listener);
    }

    public synchronized void removeOnScrollListener(OnHomeScrollListener listener) {
        listeners.remove(listener);
    }

    /** The home list scrolled by (dx, dy). */
    public synchronized void setOnscroll(int dx, int dy) {
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without breaking this loop.
        for (OnHomeScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScroll(dx, dy);
        }
    }
}
