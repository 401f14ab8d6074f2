package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

/**
 * 待办/未读数：url 对应推荐资源的 url
 */
public class TodoCountDTO {
    private String url;
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
