/*
 * A serializable value holder with one getter and one setter per field and no logic. Because it is
 * Serializable it can travel in an Intent or Bundle, which requires every field type to stay
 * serializable. Reference fields stay null, the ints 0 and indexRecommend false until they are
 * set.
 */
package com.pelnetro.common.service;

import java.io.Serializable;

/** One service entry (a tile in the service lists); also passed to ServiceUtils.accessService. */
public class ServiceListDTO implements Serializable {
    private String id;
    private String name;
    private String url;
    private String iconUrl;
    private String appPicUrl;
    private String remark;
    private String categoryId;
    private String resourceId;
    private String siteAreaCode;
    private String areaServiceCode;
    private int more;
    private boolean indexRecommend;
    private int remindStyleType;
    private String remindStyleContent;
    private String remindStylePicUrl;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppPicUrl() {
        return appPicUrl;
    }

    public void setAppPicUrl(String appPicUrl) {
        this.appPicUrl = appPicUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSiteAreaCode() {
        return siteAreaCode;
    }

    public void setSiteAreaCode(String siteAreaCode) {
        this.siteAreaCode = siteAreaCode;
    }

    public String getAreaServiceCode() {
        return areaServiceCode;
    }

    public void setAreaServiceCode(String areaServiceCode) {
        this.areaServiceCode = areaServiceCode;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public boolean isIndexRecommend() {
        return indexRecommend;
    }

    public void setIndexRecommend(boolean indexRecommend) {
        this.indexRecommend = indexRecommend;
    }

    public int getRemindStyleType() {
        return remindStyleType;
    }

    public void setRemindStyleType(int remindStyleType) {
        this.remindStyleType = remindStyleType;
    }

    public String getRemindStyleContent() {
        return remindStyleContent;
    }

    public void setRemindStyleContent(String remindStyleContent) {
        this.remindStyleContent = remindStyleContent;
    }

    public String getRemindStylePicUrl() {
        return remindStylePicUrl;
    }

    public void setRemindStylePicUrl(String remindStylePicUrl) {
        this.remindStylePicUrl = remindStylePicUrl;
    }
}
