/*
 * Serializable bean for one menu section: its id, name, display flag, icon id and URL, list style
 * with a text label, sort number, and its recommended services as ServiceListDTO entries. Every
 * field of the outer class has a plain getter and setter, with no validation or logic.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.List;

public class UserMenuDTO implements Serializable {

    private String id;
    private String name;
    /**
     * Plain int flag; the setter accepts any value without checking it.
     */
    private int displayed;
    /**
     * Icon id and URL are typed Object, so callers must check or cast the runtime value before
     * use.
     */
    private Object iconId;
    private Object iconUrl;
    private int listStyle;
    private String listStyleCn;
    private int sortNum;

    /**
     * The getter and setter pass the list by reference, so changes to it are shared with the
     * caller.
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
     * Nested serializable holder with private fields only and no accessors, so code outside
     * UserMenuDTO cannot read or set them directly. applicationRecommendList is typed with
     * ServiceListDTO, not this class.
     */
    public static class ApplicationRecommendListBean implements Serializable {
        private String categoryId;
        private int enterprise;
        private String id;
        private int login;
        private int loginRole;
        private String name;
        private int personal;
        private String picId;
        private String picPath;
        private String resourceId;
        private int resourceType;
        private String resourceTypeCn;
    }
}
