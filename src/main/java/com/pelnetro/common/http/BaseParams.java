/*
 * Mutable holder of the base-params values, with a nested ClientParams for device details. It has
 * setters only and never reads its own fields. Each value stays null until its setter runs, so a
 * partly filled object keeps nulls for the rest.
 */
package com.pelnetro.common.http;

/**
 * 请求头 base-params：客户端信息、渠道、appId、区域编码、登录终端、机构编码
 */
public class BaseParams {
    private ClientParams clientParams;
    private String channelId;
    private String appId;
    private String areaCode;
    private String loginTerminal;
    private String orgCode;

    public void setClientParams(ClientParams clientParams) {
        this.clientParams = clientParams;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setLoginTerminal(String loginTerminal) {
        this.loginTerminal = loginTerminal;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
