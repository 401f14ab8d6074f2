/*
 * Request parameters that hold a single value, which can be set but not read here.
 */
package com.pelnetro.innochina.core.entity.params.base;

public class EditFieldValueParams extends BaseParams {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
