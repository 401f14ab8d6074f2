/*
 * Holds one carousel instance's id together with its options, as a plain bean with getters and
 * setters.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

/**
 * 轮播图组件配置
 */
public class CarouselDTO {
    /**
     * Instance id that ties this config to one carousel.
     */
    private String instanceId;
    private CarouselOptionsDTO options;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public CarouselOptionsDTO getOptions() {
        return options;
    }

    public void setOptions(CarouselOptionsDTO options) {
        this.options = options;
    }
}
