/*
 * Mutable pair of a service name and its locSelect flag. The flag starts false, so a new item
 * stays unselected until setLocSelect(true) is called.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

/** A service an operator may be given, and whether it is selected. */
public class MyData {
    private String name;
    private boolean locSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLocSelect() {
        return locSelect;
    }

    public void setLocSelect(boolean locSelect) {
        this.locSelect = locSelect;
    }
}
