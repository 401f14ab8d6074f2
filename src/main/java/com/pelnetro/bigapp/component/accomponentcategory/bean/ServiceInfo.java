/*
 * Bean holding the home-services list that is sent when it is committed.
 */
package com.pelnetro.bigapp.component.accomponentcategory.bean;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.ArrayList;

/** The home services being committed. */
public class ServiceInfo implements Serializable {
    private ArrayList<ServiceListDTO> list;

    public void setList(ArrayList<ServiceListDTO> list) {
        this.list = list;
    }
}
