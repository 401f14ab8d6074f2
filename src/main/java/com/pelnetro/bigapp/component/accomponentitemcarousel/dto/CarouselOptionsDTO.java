/*
 * Options part of a carousel config, held in a plain bean; ImplementMethod reads style to pick a
 * banner fragment and fills positionId and layout defaults when it builds a config from a
 * position.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

/**
 *轮播图配置
 */
public class CarouselOptionsDTO {
    /**
     * 组件位置Id
     */
    private String positionId;
    /**
     *图文轮播
     */
    private String imageTextPositionId;
    /**
     *轮播样式
     */
    private int style=0;
    /**
     * 轮播间隔
     */
    private int interval;
    /**
     * Height divided by width, so 0.319 on a 1000 px wide image gives about 319 px of height.
     */
    private float hwRatio;//比值（图片高宽的比值）
    /**
     * Stored as text; ImplementMethod's position-only default is "10".
     */
    private String padding;/*上下的间隔*/
    /**
     * 圆角
     */
    private float radius;
    /**
     *是否使用其他位置(true使用其他位置，false未使用其他位置)
     */
    private boolean isOtherPosition;

    public String getImageTextPositionId() {
        return imageTextPositionId;
    }

    public void setImageTextPositionId(String imageTextPositionId) {
        this.imageTextPositionId = imageTextPositionId;
    }

    /**
     * Defaults to 0, which getView maps to BannerViewFrament when the config leaves style out.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * getViewByPosition sets this to true for the configs it builds.
     */
    public boolean isOtherPosition() {
        return isOtherPosition;
    }

    public void setOtherPosition(boolean otherPosition) {
        isOtherPosition = otherPosition;
    }

    public String getPadding() {
        return padding;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public float getHwRatio() {
        return hwRatio;
    }

    public void setHwRatio(float hwRatio) {
        this.hwRatio = hwRatio;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

}
