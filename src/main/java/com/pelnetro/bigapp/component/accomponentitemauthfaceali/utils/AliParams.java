package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * Package-private body holding only a certifyId, so only classes in this utils package can build
 * it.
 */
class AliParams extends BaseParams {
    private String certifyId;

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
