/*
 * Adds four code requests to the government-service code input; they differ only in the AppUserAPI
 * method called, and each replies into a fresh handler from codeHandler. Building that handler
 * disables the get-code button before the request goes out, and the handler's outcome either
 * re-enables it or starts the countdown.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.ToastUtils;

/**
 * The government-service code input (60 s countdown, 6 digits) with the account pages' code
 * requests: each asks AppUserAPI for a code and starts the countdown once the server answers true.
 */
public class VerifyCodeLinearLayout extends com.pelnetro.bigapp.component.accomponentitemgovservice.widget.VerifyCodeLinearLayout {

    public VerifyCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AppUserAPI takes identityType before phone, the reverse of this method's order; the next two
     * methods swap them the same way.
     */
    public void getCommonVertifyCode(String phone, String identityType) {
        api().getCommonVertifyCode(getContext(), identityType, phone, codeHandler());
    }

    public void getRegisterVerifyCode(String phone, String identityType) {
        api().getRegisterVertifyCode(getContext(), identityType, phone, codeHandler());
    }

    public void getPasswordVerifyCode(String phone, String identityType) {
        api().getForgotPwdVertifyCode(getContext(), identityType, phone, codeHandler());
    }

    /**
     * The bind request keys on the numeric thirdLoginType in place of an identityType string.
     */
    public void getBindVertifyCode(int thirdLoginType, String phone) {
        api().getBindVertifyCode(getContext(), thirdLoginType, phone, codeHandler());
    }

    /**
     * Looked up on every request with the service URL configured at that moment.
     */
    private static AppUserAPI api() {
        return AppUserAPI.getInstance(CommonConfig.getServiceUrl());
    }

    private AppResultHandler codeHandler() {
        getGetVerifyCodeBT().setEnabled(false);
        return new AppResultHandler() {
            @Override
            public boolean onSuccess(Object data) {
                // String.valueOf turns a Boolean true into "true" and null into "null", so only a
                // true answer starts the countdown.
                if ("true".equals(String.valueOf(data))) {
                    getEditText().requestFocus();
                    getVerifyCodeTimer().start();
                } else {
                    getGetVerifyCodeBT().setEnabled(true);
                    ToastUtils.show(getContext(), "获取验证码失败，请重试");
                }
                return true;
            }

            @Override
            public boolean onFail(Object response) {
                // Re-enabled so the user can ask again; unlike the false-answer case, no toast is
                // shown here.
                getGetVerifyCodeBT().setEnabled(true);
                return false;
            }
        };
    }
}
