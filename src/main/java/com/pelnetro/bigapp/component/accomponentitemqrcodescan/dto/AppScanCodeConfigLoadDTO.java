/*
 * Getter-only scan config: one boolean per accepted kind of code, each false unless the loaded
 * data sets it, and dynamicUrl, which stays null when absent. The is-prefixed names belong to the
 * fields themselves, so a field-name based deserializer looks for keys such as isLwa, not lwa.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto;

import java.util.List;

/** Which kinds of scanned code the app accepts, and the links that get the user's authStr. */
public class AppScanCodeConfigLoadDTO {
    private boolean isLwa;
    private boolean isQrCodeTongMini;
    private boolean isQrCodeTongWebLogin;
    private boolean isQrCodeThirdServerLogin;
    private boolean isQrCodeMztLogin;
    private boolean isQrCodeInnerLink;
    private List<String> dynamicUrl;

    public boolean isLwa() {
        return isLwa;
    }

    public boolean isQrCodeTongMini() {
        return isQrCodeTongMini;
    }

    public boolean isQrCodeTongWebLogin() {
        return isQrCodeTongWebLogin;
    }

    public boolean isQrCodeThirdServerLogin() {
        return isQrCodeThirdServerLogin;
    }

    public boolean isQrCodeMztLogin() {
        return isQrCodeMztLogin;
    }

    public boolean isQrCodeInnerLink() {
        return isQrCodeInnerLink;
    }

    public List<String> getDynamicUrl() {
        return dynamicUrl;
    }
}
