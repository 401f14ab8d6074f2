/*
 * Serializable holder for a recommended-menu category, with its display settings and the
 * ResourceRecommendManageDTO entries under it. Fields holding codes are boxed Integer and may be
 * null, while the int and boolean fields are 0 and false when never set.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import java.io.Serializable;
import java.util.List;

public class ResourceCategoryRcmdDTO implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across class changes, as long as those
     * changes stay compatible.
     */
    private static final long serialVersionUID = 7787578608857491023L;
    /**
     * Starts at 1 for any instance built through the constructor, so callers get the one-line
     * title unless a value is set.
     */
    private int gridLine=1; //1:1行标题,2:2行标题
    private String id;//推荐菜单标识
    private String name;//推荐菜单名称
    /**1:关闭，2:开启**/
    private Integer showStatus;//状态
    private String showStatusCn;//状态名称
    /**1:关闭，2:开启**/
    private Integer moreStyle;//更多
    private String moreStyleCn;//更多名称
    private String linkUrl;//链接url
    private String serviceId;//应用标识

    /**1:多选，2：单选**/
    private Integer iconStyle;//图标样式
    private String iconStyleCn;//图标样式
    private String iconId;

    private String iconUrl;

    /**
     * listStyle 瓦片链接展现 1:水平滚动,2:上下滚动,3:左右切换
     */
    private Integer listStyle;
    /**
     * listStyle cn
     */
    private String listStyleCn;

    private String positionId;
    private boolean more;

    private Integer sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public String getShowStatusCn() {
        return showStatusCn;
    }

    public void setShowStatusCn(String showStatusCn) {
        this.showStatusCn = showStatusCn;
    }

    public Integer getMoreStyle() {
        return moreStyle;
    }

    public void setMoreStyle(Integer moreStyle) {
        this.moreStyle = moreStyle;
    }

    public String getMoreStyleCn() {
        return moreStyleCn;
    }

    public void setMoreStyleCn(String moreStyleCn) {
        this.moreStyleCn = moreStyleCn;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(Integer iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getIconStyleCn() {
        return iconStyleCn;
    }

    public void setIconStyleCn(String iconStyleCn) {
        this.iconStyleCn = iconStyleCn;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public void setListStyle(Integer listStyle) {
        this.listStyle = listStyle;
    }

    public String getListStyleCn() {
        return listStyleCn;
    }

    public void setListStyleCn(String listStyleCn) {
        this.listStyleCn = listStyleCn;
    }

    /**
     * Returns a primitive, so unlike the Integer getters it needs no null check.
     */
    public int getGridLine() {
        return gridLine;
    }

    public void setGridLine(int gridLine) {
        this.gridLine = gridLine;
    }

    /**
     * For Java serialization of this object to work, the class of each element must be
     * Serializable too; the list is null when never set.
     */
    private List<ResourceRecommendManageDTO> resourceRecommendList;


    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }


    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    private int mostNum;

    private int todoCount;

    public int getMostNum() {
        return mostNum;
    }

    public void setMostNum(int mostNum) {
        this.mostNum = mostNum;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }

    public void setResourceRecommendList(List<ResourceRecommendManageDTO> resourceRecommendList) {
        this.resourceRecommendList = resourceRecommendList;
    }
}
