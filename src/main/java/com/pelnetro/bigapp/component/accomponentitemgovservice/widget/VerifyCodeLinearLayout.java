/*
 * Input row for a six-digit numeric verification code, with a button that requests a code for a
 * stored phone number. init inflates the layout and sets up the field and button; the
 * constructor's bindView then disables the button and attaches the focus listener. getVertifyCode
 * posts the phone. If the result is "true", it focuses the field and starts a 60-second countdown
 * that keeps the button disabled and shows the seconds left, and a failure re-enables the button.
 * The timer sets the isCountDownTimerFinish flag, which stops setGetVerifyCodeBTCanClick from
 * re-enabling the button while a countdown runs.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.core.entity.params.base.FieldsParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

import java.util.HashMap;

/**
 * desc: 获取验证码
 */
public class VerifyCodeLinearLayout extends BaseInputLinearLayout {

    /**
     * Countdown length and tick interval in milliseconds: 60000 / 1000 gives one onTick per second
     * for a minute.
     */
    private final int MAX_COUNT_TIME = 60000;
    private final int MIN_COUNT_TIME = 1000;
    /**
     * True before the first tick and again after onFinish. setGetVerifyCodeBTCanClick reads it, so
     * storing a new phone cannot re-enable the button mid-countdown.
     */
    private boolean isCountDownTimerFinish = true;
    private Button mGetVerifyCodeBT;
    private Context mContext;
    //验证码颜色
    private int mDefaultColor;

    public VerifyCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // bindView dereferences mGetVerifyCodeBT and mInputET, so init must already have assigned
        // them. The button then stays disabled until something such as setGetVerifyCodeBTCanClick
        // enables it.
        bindView();
    }

    private void bindView() {
        mGetVerifyCodeBT.setEnabled(false);
        mInputET.setOnFocusChangeListener(mVerifyCodeETFocusListener);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view first, because the findViewById lookup of the
        // button below searches this view's children.
        inflater.inflate(R.layout.gs_custom_view_verify_code_linearlayout, this);
        super.initView(context, attrs);
        mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A numeric keyboard plus a 6-character cap matches the exact length that
        // isVerifyCodeWithRule and getVerifyCodeWithRule accept.
        mInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mInputET.setHint("请输入验证码");
        mGetVerifyCodeBT = (Button) findViewById(R.id.view_input_verify_code_get_bt);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.UInput);
        int defaultColor = context.getResources().getColor(R.color.brandColor);
        // The verifytextColor attribute overrides brandColor. The result is kept in mDefaultColor
        // so the button can return to it after being greyed out.
        mDefaultColor = t.getColor(R.styleable.UInput_verifytextColor, defaultColor);
        mGetVerifyCodeBT.setTextColor(mDefaultColor);
    }

    private String mPhone;

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    private android.os.CountDownTimer verifyCodeTimer = new android.os.CountDownTimer(MAX_COUNT_TIME, MIN_COUNT_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division turns the remaining milliseconds into whole seconds, e.g. 45300 ms
            // shows "45秒后重试". Disabling and greying on every tick keeps the button locked even if
            // something enabled it in the meantime.
            mGetVerifyCodeBT.setText(millisUntilFinished / 1000 + "秒后重试");
            mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.brandColor_unabled));
            mGetVerifyCodeBT.setEnabled(false);
            isCountDownTimerFinish = false;
        }

        @Override
        public void onFinish() {
            isCountDownTimerFinish = true;
            mGetVerifyCodeBT.setText("重新获取");
            mGetVerifyCodeBT.setTextColor(mDefaultColor);
            mGetVerifyCodeBT.setEnabled(true);
        }

    };

    /**
     * Exposed so callers can start or cancel the same countdown that the request handlers start.
     */
    public CountDownTimer getVerifyCodeTimer() {
        return verifyCodeTimer;
    }

    public void setGetVerifyCodeBTCanClick(String phone) {
        mPhone = phone;
        // Acts only when no countdown is running. During one, the phone is still stored for the
        // next request, but the button stays locked.
        if (isCountDownTimerFinish) {
            mGetVerifyCodeBT.setEnabled(true);
            mGetVerifyCodeBT.setTextColor(mDefaultColor);
        }
    }

    public void setGetVerifyCodeBTNotClick() {
        mGetVerifyCodeBT.setEnabled(false);
        mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));
    }

    /**
     * 获取按钮对象
     *
     * @return
     */
    public Button getGetVerifyCodeBT() {
        return mGetVerifyCodeBT;
    }

    public EditText getVerifyCodeET() {
        return getEditText();
    }

    public String getVerifyCode() {
        return getEditTextContent();
    }

    public String getVerifyCodeWithRule() {
        String verifyCode = getVerifyCode();
        // The input filter caps length at 6, so this only rejects shorter entries: "1234" gives an
        // empty string, while "123456" is returned as is.
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            return "";
        }
        return verifyCode;
    }

    public boolean isVerifyCodeWithRule() {
        String verifyCode = getVerifyCode();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            return false;
        }
        return true;
    }

    private OnFocusChangeListener mVerifyCodeETFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon shows only while the field is focused and holds text; losing focus
            // always hides it.
            if (hasFocus) {
                if (!getVerifyCode().equals("")) {
                    mIconClearInput.setVisibility(VISIBLE);
                } else {
                    mIconClearInput.setVisibility(INVISIBLE);
                }
            } else {
                mIconClearInput.setVisibility(INVISIBLE);
            }
        }
    };

    private FieldsParams getFieldsParams(String phone) {
        FieldsParams fieldsParams = new FieldsParams();
        HashMap<String, String> fieldMap = new HashMap<String, String>();
        fieldMap.put("phone", phone);
        fieldsParams.setFieldMap(fieldMap);

        return fieldsParams;
    }

    /**
     * Builds a new handler on each call. On success it focuses the field and starts the countdown;
     * on either kind of failure it re-enables the button and then delegates to the base handler.
     */
    public AppHttpResultHandler getSendVerifyCodeHandler() {
        AppHttpResultHandler appHttpResultHandler = new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object o, JsonObject result) {
                super.onSuccess(o, result);
                // 获取验证码成功
                mInputET.requestFocus();
                verifyCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject errorResult) {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onFail(errorResult);
            }

            @Override
            public boolean onSysFail(JsonObject errorResult) {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onSysFail(errorResult);
            }
        };
        return appHttpResultHandler;
    }

    /**
     * 获取验证码
     *
     * @param baseUrl
     */
    public void getVertifyCode(String baseUrl, final AppHttpResultHandler appHttpResultHandler, String... params) {
        // The first extra argument, if any, is passed to postJson as the product key; otherwise
        // null is passed.
        String productKey = null;
        if (params != null && params.length > 0) {
            productKey = params[0];
        }
        PhoneParams phoneParams = new PhoneParams();
        // Sends whatever phone setPhone or setGetVerifyCodeBTCanClick last stored; it is null if
        // neither has run.
        phoneParams.setPhone(mPhone);

        AppHttpUtils.postJson(mContext, baseUrl, phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject r) {
                // The caller's handler gets the raw success first. The countdown then starts only
                // when the result's text is exactly "true"; any other value, null included, shows
                // a retry toast instead.
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(o, r);
                }
                if (o != null && o.toString().equals("true")) {
                    mInputET.requestFocus();
                    verifyCodeTimer.start();
                } else {
                    ToastUtils.show(mContext, "获取验证码失败，请重试");
                }
            }

            @Override
            public boolean onFail(JsonObject errorResult) {
                // Re-enabled on every failure so the user can retry. With a caller handler, the
                // error is passed to it and true is returned. Without one, a non-empty string
                // "message" field is shown as a toast and false is returned.
                mGetVerifyCodeBT.setEnabled(true);
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(errorResult);
                    return true;
                } else {
                    if (errorResult != null && errorResult.get("message") != null && errorResult.get("message").isJsonPrimitive()
                            && !StringUtil.isEmpty(errorResult.get("message").getAsString())) {
                        ToastUtils.show(mContext, errorResult.get("message").getAsString());
                    }
                }

                return false;
            }

            @Override
            public boolean onSysFail(JsonObject errorResult) {
                // System failures only re-enable the button; the caller's handler is not notified.
                mGetVerifyCodeBT.setEnabled(true);
                return false;
            }
        }, productKey);
    }

    private void alertDialog() {
    }

}
