package com.pelnetro.innochina.core.entity.params.base;

import java.util.HashMap;

/**
 * Request parameters that hold a map of field names to values. The setter keeps the caller's map
 * reference.
 */
public class FieldsParams extends BaseParams {
    private HashMap<String, String> fieldMap;

    public void setFieldMap(HashMap<String, String> fieldMap) {
        this.fieldMap = fieldMap;
    }
}
