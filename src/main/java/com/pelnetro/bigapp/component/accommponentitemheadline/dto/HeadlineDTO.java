package com.pelnetro.bigapp.component.accommponentitemheadline.dto;

/**
 * 头条组件实例配置
 */
public class HeadlineDTO {
    private String instanceId;
    private HeadlineOptionsDTO options;

    public String getInstanceId() {
        return instanceId;
    }

    public HeadlineOptionsDTO getOptions() {
        return options;
    }
}
