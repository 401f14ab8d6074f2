// Stand-in for the Sangfor SSL-VPN SDK (not served by any registry): VPN states.
package com.sangfor.ssl;

public interface IConstants {

    enum VPNStatus {
        VPNOFFLINE, VPNONLINE
    }
}
