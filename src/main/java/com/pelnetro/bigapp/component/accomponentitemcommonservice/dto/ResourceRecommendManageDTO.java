/*
 * Read-only bean with a name, picture path and resource id. It is Serializable, unlike the
 * carousel package's bean of the same name, so it can be written with Java serialization.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import java.io.Serializable;

/** One recommended resource (service) of a category. */
public class ResourceRecommendManageDTO implements Serializable {
    private String name;
    private String picPath;
    private String resourceId;

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getResourceId() {
        return resourceId;
    }
}
