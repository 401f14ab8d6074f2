/*
 * Config object that adds a CustomOptionsDTO options field to the ModuleDTO base; its toString
 * prints only that field, none of the inherited ones.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import com.pelnetro.common.dto.ModuleDTO;

public class ComponentNavigationDTO extends ModuleDTO {

    public CustomOptionsDTO options;

    public CustomOptionsDTO getOptions() {
        return options;
    }

    public void setOptions(CustomOptionsDTO options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "ComponentNavigationDTO{" +
                ", options=" + options +
                '}';
    }
}
