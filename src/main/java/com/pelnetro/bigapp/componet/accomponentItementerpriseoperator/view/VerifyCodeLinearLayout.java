/*
 * Input row for a numeric verification code of at most six digits, with a "get code" button and a
 * 60-second countdown. getVertifyCode posts the phone number to the given URL. On success it
 * focuses the input and starts the timer. Each tick keeps the button disabled and shows the
 * seconds left, and onFinish enables it again. isCountDownTimerFinish is shared between the timer
 * and setGetVerifyCodeBTCanClick, so outside callers cannot enable the button while a countdown is
 * running. A request failure enables the button immediately so the user can retry.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.view;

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
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.core.entity.params.base.FieldsParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

import java.util.HashMap;

public class VerifyCodeLinearLayout extends BaseInputLinearLayout {

    /**
     * 倒计时总时长与间隔
     */
    private final int MAX_COUNT_TIME = 1000 * 60;
    /**
     * A total of 60,000 ms with 1,000 ms ticks, so the button label counts down one second at a
     * time.
     */
    private final int MIN_COUNT_TIME = 1000;

    private String mPhone;//获取验证码的手机号
    /**
     * Read from the verifytextColor attribute, falling back to brandColor. It is restored whenever
     * the button becomes clickable again.
     */
    private int mDefaultColor;



    private Button mGetVerifyCodeBT;
    private Context mContext;

    private boolean mIsPhoneExit = false;//手机号是否存在
    private boolean mValidatePhoneReg = false;//手机号是否匹配规则
    private boolean isCountDownTimerFinish = true;//倒计时是否结束

    public VerifyCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindView();
    }

    /**
     * 绑定事件
     */
    private void bindView() {
        // Relies on init having already set mGetVerifyCodeBT and mInputET. The button starts
        // disabled until setGetVerifyCodeBTCanClick is called.
        mGetVerifyCodeBT.setEnabled(false);
        mInputET.setOnFocusChangeListener(mVerifyCodeETFocusListener);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_view_verify_code_linearlayout, this);
        super.initView(context, attrs);
        // These lines use mInputET, so they come after super.initView.
        mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//设置验证码最大可输入6个数字
        mGetVerifyCodeBT = findViewById(R.id.view_input_verify_code_get_bt);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UInput);
        // If the verifytextColor attribute is missing from the XML, brandColor is used.
        mDefaultColor = typedArray.getColor(R.styleable.UInput_verifytextColor, context.getResources().getColor(R.color.brandColor));
        mGetVerifyCodeBT.setTextColor(mDefaultColor);

    }



    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public CountDownTimer getVerifyCodeTimer() {
        return verifyCodeTimer;
    }

    private CountDownTimer verifyCodeTimer = new CountDownTimer(MAX_COUNT_TIME, MIN_COUNT_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is divided as integers, so 42,300 ms left shows as "42秒后重试". Each
            // tick also clears the finished flag, which only onFinish sets back to true.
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
     * 查询手机号是否存在之后，设置获取验证码按钮可点击
     *
     * @param phone
     */
    public void setGetVerifyCodeBTCanClick(String phone) {
        mPhone = phone;
        // During a countdown, only the phone number is stored. The button stays disabled until
        // onFinish enables it.
        if (isCountDownTimerFinish) {
            mGetVerifyCodeBT.setEnabled(true);
            //设置按钮文字显示颜色
            mGetVerifyCodeBT.setTextColor(mDefaultColor);
        }
    }

    /**
     * 设置获取验证码按钮不可点击
     */
    public void setGetVerifyCodeBTNotClick() {
        // Leaves the countdown flag as it is, so a later setGetVerifyCodeBTCanClick can enable the
        // button again once no countdown runs.
        mGetVerifyCodeBT.setEnabled(false);
        mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));

    }

    public Button getGetVerifyCodeBT() {
        return mGetVerifyCodeBT;
    }

    public EditText getVerifyCodeET() {
        return getEditText();
    }

    public String getVerifyCode() {
        return getEditTextContent();
    }

    /**
     * 获取6位验证码
     *
     * @return 验证码，不符合规则时返回空串
     */
    public String getVerifyCodeWithRule() {
        String verifyCode = getVerifyCode();
        // Only an input of exactly six characters counts. For example, "12345" returns "" and
        // "123456" is returned as entered.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
            return verifyCode;
        }
        return "";
    }
    public boolean isVerifyCodeWithRule() {
        String verifyCode = getVerifyCode();
        // Uses the same six-character rule as getVerifyCodeWithRule, but returns the result as a
        // boolean.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
            return true;
        }
        return false;
    }


    private void alertDialog() {
    }

    /**
     * Wraps the phone number in a single-entry field map under the key "phone".
     */
    private FieldsParams getFieldsParams(String phone) {
        FieldsParams fieldsParams = new FieldsParams();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        fieldsParams.setFieldMap(map);
        return fieldsParams;
    }

    private View.OnFocusChangeListener mVerifyCodeETFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon shows only while the field has focus and holds text. Losing focus
            // always hides it.
            if (hasFocus) {
                if (!getVerifyCode().equals("")) {
                    mIconClearInput.setVisibility(View.VISIBLE);
                } else {
                    mIconClearInput.setVisibility(View.INVISIBLE);
                }
            } else {
                mIconClearInput.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 获取验证码并显示
     *
     * @param getVertifyUrl
     * @param phone
     * @param handler
     * @param isShowDialogV
     */
    public void getVertifyCode(String getVertifyUrl, String phone, final AppHttpResultHandler handler, String... isShowDialogV) {
        String isShowDialog = null;
        // The optional varargs flag is taken from its first element. It stays null when none is
        // given and is passed as the last argument to postJson.
        if (isShowDialogV != null && isShowDialogV.length > 0) {
            isShowDialog = isShowDialogV[0];
        }
        final String temp = isShowDialog;
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(phone);
        AppHttpUtils.postJson(mContext, getVertifyUrl, phoneParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultJsonObject) {
                // The caller's handler runs first. Then the input takes focus and the 60-second
                // countdown starts, which disables the button.
                if (handler != null) {
                    handler.onSuccess(data, resultJsonObject);
                }

                mInputET.requestFocus();
                verifyCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject resultJsonObject) {
                // The button is enabled again so the user can retry. With a handler, the error is
                // passed on and true is returned. Without one, the "message" field of the result
                // is shown as a toast and false is returned.
                mGetVerifyCodeBT.setEnabled(true);
                if (handler != null) {
                    handler.onFail(resultJsonObject);
                    return true;
                } else {
                    if (resultJsonObject != null && !StringUtil.isEmpty(resultJsonObject.get("message").getAsString())) {
                        ToastUtils.show(mContext, resultJsonObject.get("message").getAsString());
                    }
                    return false;
                }
            }

            @Override
            public boolean onSysFail(JsonObject resultJsonObject) {
                // A system failure only enables the button again and returns false. The caller's
                // handler is not told.
                mGetVerifyCodeBT.setEnabled(true);
                return false;
            }
        }, temp);
    }

    public enum VerifyCodeType {
        REGISTER,
        GETPASSWORD
    }
}
