// Stand-in for the carrier one-click login SDK (not served by any registry): the handlers one request answers through.
package com.out.proxy.yjyz.callback;

import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.out.proxy.yjyz.callback.resultcallback.ErrorCallback;
import com.out.proxy.yjyz.exception.YJYZException;

public class YJYZCallback<T> {

    public interface Action {
        void run();
    }

    public interface OtherCallback {
        void handle(Object result);
    }

    private CompleteCallback<T> complete;
    private ErrorCallback error;
    private Action cancel;
    private Action otherLogin;

    public void onComplete(CompleteCallback<T> callback) {
        complete = callback;
    }

    public void onError(ErrorCallback callback) {
        error = callback;
    }

    public void onCancel(Action callback) {
        cancel = callback;
    }

    public void onOtherLogin(Action callback) {
        otherLogin = callback;
    }

    /** Called when the authorisation page closes; that page never opens here. */
    public void authActivityOtherCallback(OtherCallback callback) {
    }

    @SuppressWarnings("unchecked")
    public void answer(Object outcome) {
        if (outcome instanceof YJYZException) {
            if (error != null) {
                error.handle((YJYZException) outcome);
            }
        } else if (outcome == YJYZ.OTHER_LOGIN) {
            if (otherLogin != null) {
                otherLogin.run();
            }
        } else if (outcome != null) {
            if (complete != null) {
                complete.handle((T) outcome);
            }
        } else if (cancel != null) {
            cancel.run();
        }
    }
}
