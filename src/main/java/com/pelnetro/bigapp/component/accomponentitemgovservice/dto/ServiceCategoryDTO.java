/*
 * Read-only, Serializable category holding a name and its services. ServiceListDTO is also
 * Serializable, so the whole tree can be serialized.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;
import java.util.List;

/** A service category with its services. */
public class ServiceCategoryDTO implements Serializable {
    private String name;
    private List<ServiceListDTO> serviceList;

    public String getName() {
        return name;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }
}
