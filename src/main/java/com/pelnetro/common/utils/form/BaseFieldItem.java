/*
 * Holds one form field: its key, its display name and its list of offered values. Nothing here
 * sets them, and options may be null.
 */
package com.pelnetro.common.utils.form;

import java.util.List;

/** A form field: its key, its display name, and the values it offers. */
public class BaseFieldItem {
    private String fieldName;
    private String fieldNameCn;
    private List<String> options;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldNameCn() {
        return fieldNameCn;
    }

    public List<String> getOptions() {
        return options;
    }
}
