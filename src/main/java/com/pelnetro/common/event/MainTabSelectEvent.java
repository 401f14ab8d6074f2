package com.pelnetro.common.event;

/** Posted by the main page after a tab is selected. */
public class MainTabSelectEvent {
    private int index;

    public MainTabSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
