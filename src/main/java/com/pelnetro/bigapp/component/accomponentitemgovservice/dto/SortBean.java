/*
 * Read-only row holding a name and a hasNew flag that defaults to false.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/** A row of the sort list. */
public class SortBean {
    private String name;
    private boolean hasNew;

    public String getName() {
        return name;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
