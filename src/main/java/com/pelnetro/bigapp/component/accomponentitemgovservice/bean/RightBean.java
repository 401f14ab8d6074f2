/*
 * One row of the flat grouped list. The name is fixed at construction, while the title flag, title
 * name, category tag and attached service are set afterwards through setters.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.bean;

import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceListDTO;

/** A row of the grouped grid: a category title, or one of its services; tag is the category index. */
public class RightBean {
    private final String name;
    private boolean title;
    private String titleName;
    /**
     * Kept as text, but ItemHeaderDecoration turns it back into a number with Integer.parseInt, so
     * it must hold a decimal integer.
     */
    private String tag;
    private ServiceListDTO serviceSubset;

    public RightBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ServiceListDTO getServiceSubset() {
        return serviceSubset;
    }

    public void setServiceSubset(ServiceListDTO serviceSubset) {
        this.serviceSubset = serviceSubset;
    }
}
