/*
 * Eagerly built singleton whose setup and login methods have empty bodies, so calling them changes
 * nothing. Only getSFManager does work, and it returns SangforAuthManager's own instance on every
 * call.
 */
package com.pelnetro.bigapp.component.accomponentlogin.user;

import android.app.Activity;

import com.sangfor.ssl.SangforAuthManager;

/**
 * 虚拟专网设置：把 VPN 地址与账号交给深信服 SDK 登录。SDK 无法获得（其替身没有网关、始终离线），
 * 因此这里的配置与登录调用不做任何事，登录页按 VPN 离线处理。
 */
public class VPNSetting {

    private static final VPNSetting INSTANCE = new VPNSetting();

    public static VPNSetting getInstance() {
        return INSTANCE;
    }

    public void setInstanceVar(Activity activity) {
    }

    public SangforAuthManager getSFManager() {
        return SangforAuthManager.getInstance();
    }

    public void setVPNConfigPage(boolean vpnConfigPage) {
    }

    public void setLoginInfoFromCache() {
    }

    public void setDefaultVPNInfo(String vpnUrl, String user, String password) {
    }

    /**
     * Returns at once without starting anything, so a caller gets no login outcome from it.
     */
    public void startVPNInitAndLogin() {
    }
}
