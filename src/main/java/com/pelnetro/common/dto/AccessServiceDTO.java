/*
 * Holds the serializable description of one service item: its category and sort number, its name,
 * type and provider, its authentication level and method, and the popup, agreement and
 * mini-program package details that go with it. A few fields start at non-null defaults (true, -1,
 * empty strings, 0), so an object whose setters were never called still gives those values rather
 * than null. Nearly every method is a plain getter or setter that replaces the field directly,
 * with no checks, shared state or required call order. Only isShowPop and isFaceRecognition derive
 * a value, each by turning a numeric flag into a boolean.
 */
package com.pelnetro.common.dto;

import java.io.Serializable;

/**
 * @classname AccessServiceDTO
 * @description 接入服务
 */
public class AccessServiceDTO implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3466075166306681899L;
    private String serviceCategoryId;//事项主题id
    private String serviceCategoryName;//事项主题名称

    private String serviceEnAuthLevel;//在线认证级别
    private String serviceName;//事项名称
    private String serviceType;//事项类型
    private String serviceAuthLevel;//认证级别
    private Integer serviceAuthType;//认证方式
    private String serviceProviderName;//事项提供方
    /**
     * Starts as true, so an item whose setter is never called reports that it has auth; setHasAuth
     * accepts null, and a caller that unboxes the result of getHasAuth would then throw.
     */
    private Boolean hasAuth = true;//是否有认证信息(用于标记未完善下是否有认证权限)
    /**
     * Starts at -1 rather than null, so readers can tell that no status was assigned without a
     * null check.
     */
    private Integer authStatus = -1;//权限状态(用于标记有无认证信息)
    /**
     * Empty-string defaults here and on authMessage and url mean these getters return "" rather
     * than null until a setter stores something else.
     */
    private String componentId = "";//组件id
    private String authMessage = "";//标记认证信息提示
    private String serviceAccessType; //获取事项码的类型
    private String serviceCategorySeqNum;//主题排序号
    /**
     * isPre, preLevel and needLogin are Integer with no default, so they stay null when unset,
     * unlike the int flags further down, which read 0.
     */
    private Integer isPre;//是否为预审服务
    private Integer preLevel;//预审认证等级
    private Integer needLogin;//服务是否需要登录
    private String microAppDownUrl;//小程序地址
    private String openServiceId;// 对外的编码
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int needRemindUpdate; // 是否提醒更新认证
    private String versionId;//事项版本id
    private String version;//小程序包版本
    /**
     * Only the value 1 turns the popup on, as tested in isShowPop; null, 0 or any other number
     * counts as off.
     */
    private Integer isPopup;//1：弹窗
    private Integer againPopup;//是否再次弹窗
    private String agreementContent;//协议内容

    /**
     * The null check must come first because calling intValue on a null isPopup would throw. For
     * example, null gives false, 1 gives true and 2 gives false.
     */
    public boolean isShowPop() {
        return isPopup != null && isPopup.intValue() == 1;
    }

    /**
     * Nullable nested tip object with no default; the getter returns whatever was last set,
     * including null.
     */
    private AccessServiceCustomTipDTO serviceCustomTipDTO;//小程序自定义提示

    private String iconUrl;
    /**
     * 事项认证的范围备注
     */
    private String remark;

    /**
     * http格式链接
     */
    private String url = "";
    private String remindUpdateStatement; // 提醒更新话术
    /**
     * Defaults to 0; the flag is passed through as a raw int and nothing here limits its range.
     */
    private int hasReLogin = 0; // 需要重新认证签名
    /**
     * Read raw through getFaceRecognition or as a boolean through isFaceRecognition, which both
     * depend on this one field.
     */
    private int faceRecognition = 0; // 需要人脸识别 0:不需要；1 :需要

    public Integer getAgainPopup() {
        return againPopup;
    }

    public void setAgainPopup(Integer againPopup) {
        this.againPopup = againPopup;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    public void setAgreementContent(String agreementContent) {
        this.agreementContent = agreementContent;
    }

    public Integer getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    public AccessServiceCustomTipDTO getServiceCustomTipDTO() {
        return serviceCustomTipDTO;
    }

    public void setServiceCustomTipDTO(AccessServiceCustomTipDTO serviceCustomTipDTO) {
        this.serviceCustomTipDTO = serviceCustomTipDTO;
    }

    public String getServiceCategoryId() {
        return serviceCategoryId;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        this.serviceCategoryId = serviceCategoryId;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public String getServiceEnAuthLevel() {
        return serviceEnAuthLevel;
    }

    public void setServiceEnAuthLevel(String serviceEnAuthLevel) {
        this.serviceEnAuthLevel = serviceEnAuthLevel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceAuthLevel() {
        return serviceAuthLevel;
    }

    public void setServiceAuthLevel(String serviceAuthLevel) {
        this.serviceAuthLevel = serviceAuthLevel;
    }

    public Integer getServiceAuthType() {
        return serviceAuthType;
    }

    public void setServiceAuthType(Integer serviceAuthType) {
        this.serviceAuthType = serviceAuthType;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * May return null only if null was passed to setHasAuth, since the field starts as true.
     */
    public Boolean getHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(Boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    /**
     * Returns -1 until setAuthStatus is called.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getAuthMessage() {
        return authMessage;
    }

    public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServiceAccessType() {
        return serviceAccessType;
    }

    public void setServiceAccessType(String serviceAccessType) {
        this.serviceAccessType = serviceAccessType;
    }

    public String getServiceCategorySeqNum() {
        return serviceCategorySeqNum;
    }

    public void setServiceCategorySeqNum(String serviceCategorySeqNum) {
        this.serviceCategorySeqNum = serviceCategorySeqNum;
    }

    public Integer getIsPre() {
        return isPre;
    }

    public void setIsPre(Integer isPre) {
        this.isPre = isPre;
    }

    public Integer getPreLevel() {
        return preLevel;
    }

    public void setPreLevel(Integer preLevel) {
        this.preLevel = preLevel;
    }

    public Integer getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }

    public String getMicroAppDownUrl() {
        return microAppDownUrl;
    }

    public void setMicroAppDownUrl(String microAppDownUrl) {
        this.microAppDownUrl = microAppDownUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getOpenServiceId() {
        return openServiceId;
    }

    public void setOpenServiceId(String openServiceId) {
        this.openServiceId = openServiceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 when never set.
     */
    public int getNeedRemindUpdate() {
        return needRemindUpdate;
    }

    public void setNeedRemindUpdate(int needRemindUpdate) {
        this.needRemindUpdate = needRemindUpdate;
    }

    public String getRemindUpdateStatement() {
        return remindUpdateStatement;
    }

    public void setRemindUpdateStatement(String remindUpdateStatement) {
        this.remindUpdateStatement = remindUpdateStatement;
    }

    public int getHasReLogin() {
        return hasReLogin;
    }

    public void setHasReLogin(int hasReLogin) {
        this.hasReLogin = hasReLogin;
    }

    /**
     * Returns the stored number unchanged, so a value such as 2 comes back as 2 even though
     * isFaceRecognition reports false for it.
     */
    public int getFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(int faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    /**
     * True only for exactly 1. With the default 0 it gives false, and a value of 2 also gives
     * false.
     */
    public boolean isFaceRecognition() {
        return faceRecognition == 1;
    }
}
