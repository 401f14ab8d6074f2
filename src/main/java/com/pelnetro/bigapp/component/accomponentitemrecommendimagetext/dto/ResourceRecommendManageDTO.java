package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

/**
 * 推荐资源（服务/链接）；没有 id 的实例只用来补齐一行
 */
public class ResourceRecommendManageDTO {
    private String id;
    private String name;
    private String remark;
    private String picPath;
    private String url;
    private String resourceId;
    /** 1:服务 2:其他 */
    private Integer resourceType;
    private String todoCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(String todoCount) {
        this.todoCount = todoCount;
    }
}
