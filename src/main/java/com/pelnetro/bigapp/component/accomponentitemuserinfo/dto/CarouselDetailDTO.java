/*
 * Carousel slot item read from JSON; its two type codes decide login need and target.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

/** 轮播位内容：displayType 1 需登录；linkType 3 打开服务，否则打开链接 */
public class CarouselDetailDTO {
    /**
     * Absent int fields parse to 0, which matches neither displayType 1 nor linkType 3. Such an
     * item needs no login and opens linkUrl.
     */
    private int displayType;
    private int linkType;
    private String serviceId;
    private String linkUrl;

    public int getDisplayType() {
        return displayType;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
