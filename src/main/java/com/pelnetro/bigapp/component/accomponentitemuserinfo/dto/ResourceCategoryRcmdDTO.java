/*
 * Holds one resource category's display settings together with the list of recommended items shown
 * under it. The class has no logic: it is a serializable bean whose fields are set and read only
 * through plain getters and setters. Several settings are stored twice, as an Integer code and as
 * a separate String field with the same name plus "Cn", and nothing in the class keeps the two in
 * step.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 资源类别
 */
public class ResourceCategoryRcmdDTO implements Serializable{

    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 7787578608857491023L;

    /**系统标识ID*/
    private String id;
    /**名称*/
    private String name;
    /**
     * An Integer code that stays null until it is set; the matching String field below is stored
     * independently.
     */
    private Integer showStatus;
    private String showStatusCn;
    /**跳转方式*/
    private Integer moreStyle;
    /**
     * Set independently of moreStyle; changing one never updates the other.
     */
    private String moreStyleCn;
    /**跳转URL*/
    private String linkUrl;
    /**服务ID*/
    private String serviceId;
    /**图标方式*/
    private Integer iconStyle;
    /**
     * Paired with iconStyle only by name; each must be set on its own.
     */
    private String iconStyleCn;
    /**图标ID*/
    private String iconId;
    /**图标URL地址*/
    private String iconUrl;
    /**列表样式*/
    private Integer listStyle;
    /**
     * Paired with listStyle only by name; each must be set on its own.
     */
    private String listStyleCn;
    /**宫格线条数*/
    private int gridLine=1;
    /**分类对应的位置id*/
    private String positionId;
    /**权重*/
    private Integer sort;
    /**显示条数*/
    private int mostNum;
    /**是否有更多的提示*/
    private boolean more;

    /**{@link ResourceRecommendManageDTO}对应的list集合*/
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    /**
     * A primitive, so it starts at 0 rather than null.
     */
    private int todoCount;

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
     * Returns 1 until setGridLine is called, because of the field initializer; as an int it can
     * never be null, unlike the Integer style fields.
     */
    public int getGridLine() {
        return gridLine;
    }

    public void setGridLine(int gridLine) {
        this.gridLine = gridLine;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * May return null, since sort is an Integer with no default; callers that unbox it to int must
     * handle that case.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Returns 0 until it is set, because the field is a primitive int.
     */
    public int getMostNum() {
        return mostNum;
    }

    public void setMostNum(int mostNum) {
        this.mostNum = mostNum;
    }

    /**
     * Returns false until it is set, because the field is a primitive boolean.
     */
    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller are visible through
     * this DTO; it is null until set.
     */
    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }

    /**
     * Keeps the caller's reference rather than a copy; passing null is allowed.
     */
    public void setResourceRecommendList(List<ResourceRecommendManageDTO> resourceRecommendList) {
        this.resourceRecommendList = resourceRecommendList;
    }
}
