/*
 * Serializable bean for one service category as Gson reads it from the recommendation-list
 * response. Besides the category's own id, name, sort order, display, icon and list-style settings
 * with their display names, it carries the services in the category. The fragment in this package
 * reads only the name and the service list. All members are plain getters and setters over these
 * fields.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.service;

import java.io.Serializable;
import java.util.List;

public class ResourceCategoryRcmdDTO implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable; changing it breaks deserializing earlier
	 * copies.
	 */
	private static final long serialVersionUID = 7787578608857491023L;

	/**
	 *  服务分类id
	 */
	private String id;

	/**
	 * 排序
	 */
	private java.lang.Integer sort;

	/**
	 * 分类名称
	 */
	private String name;

	/**
	 * 位置id
	 */
	private String positionId;

	/**
	 * 显示状态
	 */
	private java.lang.Integer showStatus;

	/**
	 * 显示样式
	 */
	private java.lang.Integer moreStyle;

	/**
	 * 自定义类型跳转的路径
	 */
	private String linkUrl;

	/**
	 * 服务id
	 */
	private String serviceId;

	/**
	 * 图标样式
	 */
	private java.lang.Integer iconStyle;

	/**
	 * 图标id
	 */
	private String iconId;

	/**
	 * 图标路径
	 */
	private String iconUrl;

	/**
	 * 列表样式
	 */
	private java.lang.Integer listStyle;

	/**
	 * 每行显示个数
	 */
	private int gridLine = 1;

	/**
	 * 过多显示
	 */
	private boolean more;

	/**
	 * Has no getter or setter, so only reflection such as Gson's can fill it.
	 */
	private int todoCount;

	/**
	 * Stays 0 when the response omits it.
	 */
	private int mostNum;

	/**
	 * 服务集合
	 */
	private List<ResourceRecommendManageDTO> resourceRecommendList;

	/**
	 * 显示状态名称
	 */
	private String showStatusCn;
	/**
	 * 列表样式名称
	 */
	private String listStyleCn;

	/**
	 * 图标样式名称
	 */
	private String iconStyleCn;

	/**
	 * 显示样式名称
	 */
	private String moreStyleCn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Shown as the category's title text.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed, so it is null when the response omits it; unboxing such a value throws
	 * NullPointerException.
	 */
	public java.lang.Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(java.lang.Integer showStatus) {
		this.showStatus = showStatus;
	}

	public String getShowStatusCn() {
		return showStatusCn;
	}

	public void setShowStatusCn(String showStatusCn) {
		this.showStatusCn = showStatusCn;
	}

	public java.lang.Integer getMoreStyle() {
		return moreStyle;
	}

	public void setMoreStyle(java.lang.Integer moreStyle) {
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

	public java.lang.Integer getIconStyle() {
		return iconStyle;
	}

	public void setIconStyle(java.lang.Integer iconStyle) {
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

	public java.lang.Integer getListStyle() {
		return listStyle;
	}

	public void setListStyle(java.lang.Integer listStyle) {
		this.listStyle = listStyle;
	}

	public String getListStyleCn() {
		return listStyleCn;
	}

	public void setListStyleCn(String listStyleCn) {
		this.listStyleCn = listStyleCn;
	}

	/**
	 * Returns 1 when the response omits gridLine, because Gson builds the object through the
	 * no-argument constructor, which keeps the field initializer.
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
	 * May be null, like the other boxed style fields.
	 */
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public int getMostNum() {
		return mostNum;
	}

	public void setMostNum(int mostNum) {
		this.mostNum = mostNum;
	}

	/**
	 * False unless the response sets it.
	 */
	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	/**
	 * Null when the response has no service list; the fragment passes this value straight to the
	 * adapter's setNewData.
	 */
	public List<ResourceRecommendManageDTO> getResourceRecommendList() {
		return resourceRecommendList;
	}

	public void setResourceRecommendList(List<ResourceRecommendManageDTO> resourceRecommendList) {
		this.resourceRecommendList = resourceRecommendList;
	}
}
