/*
 * Serializable holder for one user menu and the ServiceListDTO entries recommended under it, with
 * its display flag, list style and sort order kept as primitive ints.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.List;

public class UserMenuDTO implements Serializable {
    private String id;
    private String name;
    /**
     * Primitive, so it is 0 when not set and is never null.
     */
    private int displayed;
    /**
     * Typed Object rather than String, so callers must check the runtime type before treating the
     * id or URL as text.
     */
    private Object iconId;
    private Object iconUrl;
    private int listStyle;
    private String listStyleCn;
    private int sortNum;
    /**
     * Elements are ServiceListDTO, not the nested ApplicationRecommendListBean, and for Java
     * serialization to work their class must be Serializable as well.
     */
    private List<ServiceListDTO> applicationRecommendList;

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

    public int getDisplayed() {
        return displayed;
    }

    public void setDisplayed(int displayed) {
        this.displayed = displayed;
    }

    public Object getIconId() {
        return iconId;
    }

    public void setIconId(Object iconId) {
        this.iconId = iconId;
    }

    public Object getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Object iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public String getListStyleCn() {
        return listStyleCn;
    }

    public void setListStyleCn(String listStyleCn) {
        this.listStyleCn = listStyleCn;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public List<ServiceListDTO> getApplicationRecommendList() {
        return applicationRecommendList;
    }

    public void setApplicationRecommendList(List<ServiceListDTO> applicationRecommendList) {
        this.applicationRecommendList = applicationRecommendList;
    }

    /**
     * Standalone Serializable type with only private fields and no accessors, so only code inside
     * UserMenuDTO or reflection-based mapping can read or fill its values.
     */
    public static class ApplicationRecommendListBean implements Serializable {
        private String id;
        private String name;
        private String categoryId;
        private String picId;
        private String picPath;
        private String resourceId;
        private int resourceType;
        private String resourceTypeCn;
        private int login;
        private int loginRole;
        private int personal;
        private int enterprise;
    }
}
