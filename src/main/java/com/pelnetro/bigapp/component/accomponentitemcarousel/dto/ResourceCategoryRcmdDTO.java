/*
 * Wraps a category's list of recommended services. The list can only be read here and stays null
 * if it was never set.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.util.List;

/**
 * 推荐服务分类
 */
public class ResourceCategoryRcmdDTO {
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }
}
