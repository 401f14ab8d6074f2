/*
 * Bean whose setters let a row be built by hand: setId, setName and setPositionIndex can make a
 * header row without a resourceId or categoryId. id and positionIndex have no getters here.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/** A recommended service, or (without resourceId / categoryId) a category header row. */
public class ResourceRecommendManageDTO {
    private String id;
    private String name;
    private String resourceId;
    private String categoryId;
    private String picPath;
    private int positionIndex;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }
}
