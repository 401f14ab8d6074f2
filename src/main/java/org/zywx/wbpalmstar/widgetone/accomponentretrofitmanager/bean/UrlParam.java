/*
 * Joins each constant's fixed path with a host to build the request URLs. host is a mutable field
 * on a shared enum constant, so resetHost changes every later getFinalUrl of that constant across
 * the process.
 */
package org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean;

import com.pelnetro.common.config.CommonConfig;

/** The backend paths requested through ModuleMgr; the host is the configured service URL unless reset. */
public enum UrlParam {
    reqListIndexSerVer("/tongplatform/support/service/v1/service/list-index-service"),
    reqServerList("/tongplatform/support/service/v1/service/list-home-service"),
    reqAllCategorySerVer("/tongplatform/support/service/v1/service/list-all-category-service"),
    reqCommitSerVer("/tongplatform/support/service/v1/service/save-home-service"),
    reqAlipay("/tongplatform/common/third-party-extranet/v1/weather/app/now");

    private final String path;
    private String host;

    UrlParam(String path) {
        this.path = path;
    }

    /** Sets the host and returns the full URL. */
    public String resetHost(String host) {
        this.host = host;
        return getFinalUrl();
    }

    public String getFinalUrl() {
        // While host is null the configured service URL is read on each call; no slash is
        // inserted, so a host H yields H followed by the path, which begins with a slash.
        return (host != null ? host : CommonConfig.getServiceUrl()) + path;
    }
}
