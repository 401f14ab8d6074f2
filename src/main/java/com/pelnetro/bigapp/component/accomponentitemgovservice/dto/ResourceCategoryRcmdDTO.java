/*
 * Only rightPosition has a setter, so it is the one value filled in after loading. It stays 0
 * until set, and 0 is also a valid row index.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.util.List;

/** A category with its recommended services; rightPosition is its header row in the flat list. */
public class ResourceCategoryRcmdDTO {
    private String id;
    private String name;
    private int rightPosition;
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRightPosition() {
        return rightPosition;
    }

    public void setRightPosition(int rightPosition) {
        this.rightPosition = rightPosition;
    }

    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }
}
