/*
 * Write-only request body for verifying a liveness token. It has only setters and holds the
 * check's dataId alongside the card number and name.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** A liveness check token to be verified by the server, with the person's card for the third-party check. */
public class WangyiFaceParams extends BaseParams {
    private String dataId;
    private String token;
    /**
     * This is a plain boolean, so it stays false unless setSync is called.
     */
    private boolean sync;
    private String cardNo;
    private String name;

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
