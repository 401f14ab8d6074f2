/*
 * Node of the unit tree. childenList nests further TagDTO nodes, so the tree is walked
 * recursively, and leaves hold a null or empty list.
 */
package com.pelnetro.bigapp.component.accomponentlogin.dto;

import java.io.Serializable;
import java.util.List;

/** 注册所在单位（站点），含下级单位 */
public class TagDTO implements Serializable {
    private String name;
    private String channelId;
    private List<TagDTO> childenList;

    public String getName() {
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<TagDTO> getChildenList() {
        return childenList;
    }
}
