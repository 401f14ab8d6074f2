/*
 * Module config whose block-specific settings sit in options, which stays null until something
 * sets it.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import com.pelnetro.common.dto.ModuleDTO;

/** Config of a "my services" block. */
public class MyServiceConfigDTO extends ModuleDTO {
    private MyServiceOptionsDTO options;

    public MyServiceOptionsDTO getOptions() {
        return options;
    }
}
