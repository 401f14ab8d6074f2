/*
 * Read-only bean with no setters or constructor, so its fields are filled only by reflection
 * during deserialization. The more flag chooses between url/serviceId and a category list.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.dto;

/** One service category of a plus-tab instance: "more" opens its list, otherwise its one service. */
public class MyServiceCategoryDTO {
    private String id;
    private String name;
    private String iconUrl;
    private boolean more;
    private String url;
    private String serviceId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isMore() {
        return more;
    }

    public String getUrl() {
        return url;
    }

    public String getServiceId() {
        return serviceId;
    }
}
