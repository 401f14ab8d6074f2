/*
 * Options holder that adds a style string to the shared options and offers only a getter for it.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

import com.pelnetro.common.dto.OptionsDTO;

/** The auth centre's options: style "2" opens the newer auth centre page. */
public class AuthCenterOptionsDTO extends OptionsDTO {
    private String style;

    public String getStyle() {
        return style;
    }
}
