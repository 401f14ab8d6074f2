/*
 * Getter-only instance config pairing instanceId with its options; options stays null unless the
 * loaded data sets it.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

/**
 * 推荐图文组件实例配置
 */
public class RecommendImageTextDTO {
    private String instanceId;
    private RecommendImageTextOptionsDTO options;

    public String getInstanceId() {
        return instanceId;
    }

    public RecommendImageTextOptionsDTO getOptions() {
        return options;
    }
}
