/*
 * Sets up the OCR component when the application starts. onCreate first registers a router service
 * stub for IntentBridge, using this class's id as the module id. It then asks the OCR SDK for an
 * access token with the ak and sk fields. The SDK reports the result asynchronously: on success
 * the token string is read but not kept, and on error the stack trace is printed.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class Initializer extends ACComponentBase {


    private void initAccessTokenWithAkSk(Application app) {
        OCR.getInstance(app).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // The token string is fetched and then dropped; nothing in this class stores it.
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, app,ak,sk);
    }

    /**
     * Passed together with sk as the key pair in the token request.
     */
    private String ak ="YOUR_OCR_API_KEY";
    private String sk = "YOUR_OCR_SECRET_KEY";


    @Override
    public void onCreate(Application application) {
        // Registration happens before the token request; it does not wait for that request, which
        // returns asynchronously.
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
        initAccessTokenWithAkSk(application);
    }
}
