/*
 * Request parameters that add one write-only url field to BaseParams.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class LibraryCardParams extends BaseParams {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
