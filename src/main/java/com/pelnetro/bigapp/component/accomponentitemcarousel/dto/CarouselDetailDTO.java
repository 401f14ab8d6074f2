/*
 * Carries one slide's fields: its ids, its texts, its picture and where a tap should lead. Only
 * getters are declared, so the fields can be set only by code that writes them directly.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

/**
 * 一张轮播图
 */
public class CarouselDetailDTO {
    private String carouselId;
    private String name;
    private String title;
    private String source;
    private String label;
    private String picUrl;
    private String picId;
    /** 1: 需要登录 */
    private int displayType;
    /** 3: 服务资源(serviceId)，其他: linkUrl */
    private int linkType;
    private String serviceId;
    private String linkUrl;

    public String getCarouselId() {
        return carouselId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicId() {
        return picId;
    }

    /**
     * This is a plain int that stays 0 when never set; only the value 1 has a stated meaning.
     */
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
