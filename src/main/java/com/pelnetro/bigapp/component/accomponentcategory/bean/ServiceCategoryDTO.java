/*
 * Gson-style bean for one category and its services, filled from a list response.
 */
package com.pelnetro.bigapp.component.accomponentcategory.bean;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.List;

/** A category with its services. */
public class ServiceCategoryDTO implements Serializable {
    private String id;
    private String name;
    /**
     * CategoryFragmentV2.render iterates this list directly.
     */
    private List<ServiceListDTO> serviceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }
}
