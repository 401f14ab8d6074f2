/*
 * Recommended resource entry that implements Serializable, so it can be written by Java
 * serialization.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/** 推荐资源：resourceType 1 服务, 2 需新版本 */
public class ResourceRecommendManageDTO implements Serializable {
    /**
     * resourceType is an Integer, so an absent value stays null, and comparing it with 1 or 2
     * needs equals or a null check.
     */
    private Integer resourceType;
    private String url;
    private String resourceId;
    private String name;

    public Integer getResourceType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }
}
