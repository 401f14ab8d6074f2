/*
 * Holds a page's navigation settings as plain fields with getters and setters: the navigation bar
 * description, a suspend string, a top title and show-top flag, the hover button list, and two
 * flags that default to false. It has no logic of its own; the utilities that build the bar and
 * the hover buttons read these values.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import java.util.List;

/**
 * 自定义标题实体类
 */
public class NagivationBarDTO {
    private boolean isAdSsecondaryInterface=false;
    private boolean isShowScrollTopBtn=false;

    public void setAdSsecondaryInterface(boolean adSsecondaryInterface) {
        isAdSsecondaryInterface = adSsecondaryInterface;
    }

    public boolean isShowScrollTopBtn() {
        return isShowScrollTopBtn;
    }

    public void setShowScrollTopBtn(boolean showScrollTopBtn) {
        isShowScrollTopBtn = showScrollTopBtn;
    }

    public boolean isAdSsecondaryInterface() {
        return isAdSsecondaryInterface;
    }

    /**
     * Package-private, unlike the other fields, so same-package code can read it without the
     * getter.
     */
    ComponentNavigationDTO navigationBar;
    private String suspend;

    public ComponentNavigationDTO getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(ComponentNavigationDTO navigationBar) {
        this.navigationBar = navigationBar;
    }

    public String getSuspend() {
        return suspend;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    private String topTitle;

    private boolean showTop;
    /**
     * May stay null; HoverButtonUtils.showHoverButton treats null and empty lists alike and adds
     * nothing.
     */
    private List<HoverItemDTO> hoverButton;


    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public List<HoverItemDTO> getHoverButton() {
        return hoverButton;
    }

    public void setHoverButton(List<HoverItemDTO> hoverButton) {
        this.hoverButton = hoverButton;
    }

}
