/*
 * Module config whose only typed option is style; with no setter, it stays 0 unless
 * reflection-based parsing fills it.
 */
package com.pelnetro.citizencloud.wqbframeworkcommon.utils.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

/** Config of the home bottom block: options.style 2 is the older-mode layout. */
public class WqbFrameworkCommonDTO extends CommonModuleDTO<WqbFrameworkCommonDTO.Options> {

    public static class Options {
        private int style;

        public int getStyle() {
            return style;
        }
    }
}
