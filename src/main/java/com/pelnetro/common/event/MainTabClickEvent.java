package com.pelnetro.common.event;

/** Asks the main page to select a tab; -1 selects none. */
public class MainTabClickEvent {
    private int selectTabIndex;

    public MainTabClickEvent(int selectTabIndex) {
        this.selectTabIndex = selectTabIndex;
    }

    public int getSelectTabIndex() {
        return selectTabIndex;
    }
}
