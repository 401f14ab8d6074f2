/*
 * Write-only request body: it has only setters, so nothing in this class reads the values back.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/** Body of the Alipay face certification requests. */
public class AliPayCertParams extends BaseParams {
    private String returnUrl;
    private String certifyId;
    /**
     * It carries two name-and-card pairs, realName/cardId and name/idCard. Each is set on its own,
     * and any string left unset stays null.
     */
    private String realName;
    private String cardId;
    private String name;
    private String idCard;
    /**
     * The two long card dates stay 0 until they are set.
     */
    private long cardValidYmd;
    private long cardStartYmd;

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCardValidYmd(long cardValidYmd) {
        this.cardValidYmd = cardValidYmd;
    }

    public void setCardStartYmd(long cardStartYmd) {
        this.cardStartYmd = cardStartYmd;
    }
}
