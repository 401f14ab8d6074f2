/*
 * One constructor makes a header row and the other makes an item row wrapping one
 * ApplicationRecommendDTO. style always takes the listStyle argument, while the listStyle field
 * keeps only the group's server value. Which constructor is used fixes which of itemType and size
 * is meaningful.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * A recommended group as the server sends it (name, displayed, listStyle, applications), and a
 * row of the sectioned grid: a header (style = listStyle, size = its item count) or an item.
 */
public class ApplicationCategoryRcmdDTO extends SectionMultiEntity<ApplicationRecommendDTO> implements MultiItemEntity {
    private String name;
    private int displayed;
    private int listStyle;
    private List<ApplicationRecommendDTO> applicationRecommendList;
    private int itemType;
    private int style;
    private int size;

    /**
     * Header row: itemType stays 0, because only the item constructor sets it.
     */
    public ApplicationCategoryRcmdDTO(boolean isHeader, String header, int listStyle, int size) {
        super(isHeader, header);
        this.style = listStyle;
        this.size = size;
    }

    /**
     * Item row: size stays 0, and SectionMultiEntity's single-argument constructor decides the
     * header flag.
     */
    public ApplicationCategoryRcmdDTO(int itemType, ApplicationRecommendDTO t, int listStyle) {
        super(t);
        this.itemType = itemType;
        this.style = listStyle;
    }

    public String getName() {
        return name;
    }

    public int getDisplayed() {
        return displayed;
    }

    /**
     * displayed is the only server field with a setter, so it can be changed after loading.
     */
    public void setDisplayed(int displayed) {
        this.displayed = displayed;
    }

    public int getListStyle() {
        return listStyle;
    }

    public List<ApplicationRecommendDTO> getApplicationRecommendList() {
        return applicationRecommendList;
    }

    public int getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
