/*
 * Config bean for a web-tab instance, with typed options instead of raw JSON.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

/** Config of a web tab instance: options.url is the page it shows. */
public class WebModuleDTO extends CommonModuleDTO<WebModuleDTO.Options> {

    public static class Options {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
