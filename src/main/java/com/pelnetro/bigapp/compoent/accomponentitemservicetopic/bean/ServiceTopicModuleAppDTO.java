package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.List;

/** One group of a service topic: a category's services drawn in layout `type`. */
public class ServiceTopicModuleAppDTO implements Serializable {
    private String id;
    private String name;
    private int type;
    private int displayed;
    private boolean showMore;
    private List<ServiceListDTO> serviceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getDisplayed() {
        return displayed;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }
}
