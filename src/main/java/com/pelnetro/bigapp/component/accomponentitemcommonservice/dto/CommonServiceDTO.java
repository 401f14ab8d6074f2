/*
 * Adds a typed options object to the shared ModuleDTO fields; options stays null until it is
 * populated.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import com.pelnetro.common.dto.ModuleDTO;

/** Config of a common-services block. */
public class CommonServiceDTO extends ModuleDTO {
    private CommonServiceOptionsDTO options;

    public CommonServiceOptionsDTO getOptions() {
        return options;
    }
}
