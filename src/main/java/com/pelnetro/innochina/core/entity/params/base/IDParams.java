package com.pelnetro.innochina.core.entity.params.base;

/**
 * Request parameters that hold one id, which can be set but not read here.
 */
public class IDParams extends BaseParams {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
