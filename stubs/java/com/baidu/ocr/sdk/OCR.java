// Stand-in for the Baidu OCR SDK (not served by any registry): the OCR service is not reachable, so no token is issued and a card reads as nothing recognised (direction -1), unless a test sets the next result with setNextIDCardResult.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static OCR instance;
    private static IDCardResult nextIDCardResult;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Test hook: the result the next recognizeIDCard call answers with. */
    public static void setNextIDCardResult(IDCardResult result) {
        nextIDCardResult = result;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(-1, "OCR service unavailable"));
            }
        });
    }

    /**
     * Only the side is read from param; the image is never opened, whereas the real call uploads
     * it for recognition.
     */
    public void recognizeIDCard(IDCardParams param, final OnResultListener<IDCardResult> listener) {
        IDCardResult result = nextIDCardResult;
        nextIDCardResult = null;
        final IDCardResult answer = result != null ? result : new IDCardResult(param.getIdCardSide(), -1, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(answer);
            }
        });
    }
}
