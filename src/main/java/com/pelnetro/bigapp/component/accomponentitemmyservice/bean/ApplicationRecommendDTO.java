/*
 * Getter-only holder of one recommended application's display name, picture path and resource id;
 * nothing in the class sets them, so they are filled from outside.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import java.io.Serializable;

/** One application (service) of a recommended group; an empty one pads a grid row. */
public class ApplicationRecommendDTO implements Serializable {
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
