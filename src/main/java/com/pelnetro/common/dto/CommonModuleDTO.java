package com.pelnetro.common.dto;

/** A module instance config whose "options" object is parsed as T. */
public class CommonModuleDTO<T> extends ModuleDTO {
    private T options;

    public T getOptions() {
        return options;
    }
}
