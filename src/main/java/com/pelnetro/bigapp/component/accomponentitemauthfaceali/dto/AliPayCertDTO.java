/*
 * Serializable holder for a face-certification response. AliAuthUtils and AliZmCheckResultHandler
 * fill it from JSON with Gson, read certUrl, certifyId and bizNo from it, and copy certUrl into
 * url.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto;

import java.io.Serializable;

public class AliPayCertDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 认证url
     */
    private String certUrl;
    /**
     * 认证url
     */
    private String url;
    /**
     * 认证ID
     */
    private String certifyId;
    /**
     * 商户Id
     */
    private String merchantId;
    /**
     * 认证结果
     */
    private boolean passed;
    /**
     * 人脸
     */
    private String facePic;
    /**
     * 认证请求id
     */
    private String bizNo;

    /**
     * AliAuthUtils.validateAuth(Activity, handler) uses bizNo as the certify id when certifyId is
     * empty.
     */
    public String getBizNo() {
        return bizNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The boxed getter and setter share the primitive field passed with isPassed and
     * setPassed(boolean). Calling setPassed with a null Boolean unboxes it and throws
     * NullPointerException.
     */
    public Boolean getPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
