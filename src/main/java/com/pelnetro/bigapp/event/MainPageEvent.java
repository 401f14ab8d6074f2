/*
 * Plain event that carries one string of instance ids to the main page; the value is null until
 * setInstanceIds is called.
 */
package com.pelnetro.bigapp.event;

/** Asks the main page to rebuild its tab bar with these instance ids (csv, or "-1" for all). */
public class MainPageEvent {
    private String instanceIds;

    public String getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }
}
