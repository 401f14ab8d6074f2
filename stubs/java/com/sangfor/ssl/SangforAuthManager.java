// Stand-in for the Sangfor SSL-VPN SDK (not served by any registry): no VPN gateway is reachable, so the VPN stays offline.
package com.sangfor.ssl;

public class SangforAuthManager {

    private static final SangforAuthManager INSTANCE = new SangforAuthManager();

    public static SangforAuthManager getInstance() {
        return INSTANCE;
    }

    public IConstants.VPNStatus queryStatus() {
        return IConstants.VPNStatus.VPNOFFLINE;
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }
}
