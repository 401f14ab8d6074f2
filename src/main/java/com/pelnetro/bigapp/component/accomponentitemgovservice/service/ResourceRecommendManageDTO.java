/*
 * Serializable, read-only pair of a service name and its resource id. Unlike the similarly named
 * beans, it has no picture field.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.service;

import java.io.Serializable;

/** A recommended service of a category. */
public class ResourceRecommendManageDTO implements Serializable {
    private String name;
    private String resourceId;

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }
}
