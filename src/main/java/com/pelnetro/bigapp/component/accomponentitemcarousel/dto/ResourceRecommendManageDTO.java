/*
 * Read-only bean for one recommended service, holding its display name, picture path and resource
 * id.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

/**
 * 推荐服务
 */
public class ResourceRecommendManageDTO {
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
