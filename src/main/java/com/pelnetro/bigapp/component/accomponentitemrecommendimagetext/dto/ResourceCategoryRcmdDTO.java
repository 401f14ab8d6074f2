/*
 * One recommended category with its display settings (title, icon, more entry, list style, grid
 * lines) and its resources. The coded settings are boxed Integers, so a missing value reads as
 * null rather than 0 and unboxing one throws; gridLine and more are primitives and default to 0
 * and false. Only iconStyle and moreStyle have setters, so these two can be replaced after
 * loading.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.util.List;

/**
 * 推荐图文分类及其推荐资源
 */
public class ResourceCategoryRcmdDTO {
    private String id;
    private String name;
    /** 1:显示标题 */
    private Integer showStatus;
    /** 0:无 1:图标 其他:左条 */
    private Integer iconStyle;
    private String iconUrl;
    private boolean more;
    /** 1:更多列表 2:链接 3:应用 */
    private Integer moreStyle;
    private String linkUrl;
    private String serviceId;
    /** ListStyleTypeEnum 的编号 */
    private Integer listStyle;
    private int gridLine;
    /**
     * May hold entries without an id, which only pad a row.
     */
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public Integer getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(Integer iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isMore() {
        return more;
    }

    public Integer getMoreStyle() {
        return moreStyle;
    }

    public void setMoreStyle(Integer moreStyle) {
        this.moreStyle = moreStyle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public int getGridLine() {
        return gridLine;
    }

    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }
}
