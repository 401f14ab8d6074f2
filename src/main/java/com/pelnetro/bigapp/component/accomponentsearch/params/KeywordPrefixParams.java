/*
 * Request parameters carrying one prefix. The class has only a setter, so nothing in it reads the
 * prefix back.
 */
package com.pelnetro.bigapp.component.accomponentsearch.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class KeywordPrefixParams extends BaseParams {
    private String prefix;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
