/*
 * Mutable holder of client and device details placed under BaseParams. It has setters only, so
 * nothing here reads the values back. The String fields stay null until set.
 */
package com.pelnetro.common.http;

/**
 * 请求头 base-params 中的客户端信息
 */
public class ClientParams {
    private String deviceId;
    private String os;
    private String appVersion;
    private String appPackageName;
    private String deviceType;
    private String systemVersion;
    private String carrierName;
    /**
     * A primitive long, so it is 0, not null, until setTimeStamp runs.
     */
    private long timeStamp;
    private String network;
    /**
     * Independent of BaseParams' channelId; setting one does not change the other.
     */
    private String channelId;
    /**
     * Latitude and longitude are kept as strings, in whatever text form the caller passes.
     */
    private String latitude;
    private String longitude;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
