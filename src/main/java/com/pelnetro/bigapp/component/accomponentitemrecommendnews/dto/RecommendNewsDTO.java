/*
 * Getter-only instance config: instanceId plus options holding style and positionId; options stays
 * null when unset.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

/**
 * 推荐资讯组件实例配置
 */
public class RecommendNewsDTO {
    private String instanceId;
    private RecommendNewsOptionsDTO options;

    public String getInstanceId() {
        return instanceId;
    }

    public RecommendNewsOptionsDTO getOptions() {
        return options;
    }
}
