/*
 * Declares one no-argument hook, invokeComponentsOnCreate, for implementers.
 */
package com.pelnetro.common;

public interface ComponentsManage {

    void invokeComponentsOnCreate();
}
