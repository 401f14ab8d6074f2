/*
 * Resets a forgotten password by phone number. The phone comes from the Intent or, failing that,
 * from the logged-in session, and is prefilled so the code button can be used at once. The
 * legal-person flag comes from the Intent and is overridden by the session's identity type when
 * the stored login is a MobileLoginResultDTO. That flag chooses the title and is sent as "2" or
 * "1" with both the code request and the reset call. Submit checks phone, code and password
 * length, disables itself during the call, and on success saves the phone and finishes with
 * RESULT_OK.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

public class GetPasswordActivity extends CommonActivity {

    /**
     * Extra key shared by both startAction overloads and initData.
     */
    public static final String PHONE_KEY = "PHONE_KEY";

    BaseInputLinearLayout mRegisterNameLL;
    private Button mGetVerifyCodeBT;
    VerifyCodeLinearLayout mVerifyCodeCusLL;
    PasswordLinearLayout mPwCusLL;
    Button mGetPwBT;

    private String mPhone;
    private boolean isLegal;


    private Activity mActivity = this;
    /**
     * Put in front of the phone only when a code is requested. With the empty value, the phone is
     * sent as entered.
     */
    private String mAreaCode = "";
    private LoginConfig loginConfig = new LoginConfig();

    /**
     * Minimum password length, read from LoginConfig in bindView. When it is 0, the hint is left
     * as it is and any non-empty password passes the length check.
     */
    private int pwCount = 0;

    public static void startAction(Activity activity, String phone, boolean isLegal) {
        Intent intent = new Intent(activity, GetPasswordActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(RegisterActivity.IS_LEGAL_TAG, isLegal);
        activity.startActivity(intent);
    }

    /**
     * This overload does not set the legal-person extra, so isLegal starts false and changes only
     * through the session's identity type.
     */
    public static void startAction(Activity activity, String phone, int requestCode) {
        Intent intent = new Intent(activity, GetPasswordActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        setCenterTitle(R.string.title_activity_get_password);
        // initView must come before initData, because initData writes the phone into the views
        // that initView finds.
        initView();
        initData();
        bindView();
    }

    private void initView() {
        mRegisterNameLL = (BaseInputLinearLayout) findViewById(R.id.register_et_name_ll);
        mVerifyCodeCusLL = (VerifyCodeLinearLayout) findViewById(R.id.get_password_verifycode_cus_ll);
        mPwCusLL = (PasswordLinearLayout) findViewById(R.id.get_password_pw_cus_ll);
        mGetPwBT = (Button) findViewById(R.id.get_password_bt);
    }

    private void initData() {
        Intent intent = getIntent();
        mPhone = intent.getStringExtra(PHONE_KEY);
        //是否法人修改密码
        isLegal = intent.getBooleanExtra(RegisterActivity.IS_LEGAL_TAG,false);
        LoginResultDTO loginInfo =  AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
        // The session's identity type wins over the Intent flag: "2" makes isLegal true and any
        // other value makes it false. A null identity type keeps the Intent value.
        if(loginInfo!=null&&loginInfo instanceof MobileLoginResultDTO){
            MobileLoginResultDTO mobileLoginInfo = (MobileLoginResultDTO) loginInfo;
            if(mobileLoginInfo.getIdentityType()!=null){
                isLegal = TextUtils.equals(String.valueOf(mobileLoginInfo.getIdentityType()),"2");
            }
        }
        // The Intent phone takes priority. If it is empty and the user is logged in, the
        // assignment inside the condition stores the session phone in mPhone. The cursor is placed
        // after the filled text, and the code button is enabled for that number.
        if (!TextUtils.isEmpty(mPhone)) {
            mRegisterNameLL.getEditText().setText(mPhone);
            mRegisterNameLL.getEditText().setSelection(mRegisterNameLL.getEditText().getText().length());
            mVerifyCodeCusLL.setGetVerifyCodeBTCanClick(mPhone);
        } else if (AppSessionUtils.getInstance().isLogin(this)&&
                !StringUtil.isEmpty(mPhone = AppSessionUtils.getInstance().getLoginInfo(this).getPhone())) {
            mRegisterNameLL.getEditText().setText(mPhone);
            mRegisterNameLL.getEditText().setSelection(mRegisterNameLL.getEditText().getText().length());
            mVerifyCodeCusLL.setGetVerifyCodeBTCanClick(mPhone);
        }
    }

    private void bindView() {
        if(isLegal){
            setCenterTitle("法人忘记密码");
        }else{
            setCenterTitle("个人忘记密码");
        }
        // The code and password watchers call setSumbitBTEnable after every edit.
        mRegisterNameLL.getEditText().addTextChangedListener(mPhoneTextChangedListener);
        mPwCusLL.getEditText().addTextChangedListener(mPasswordTextChangedListener);
        mVerifyCodeCusLL.getEditText().addTextChangedListener(mVerifyCodeTextChangedListener);
        pwCount = loginConfig.getPwCount();
        if (pwCount > 0) {
            String pwTip = getString(R.string.set_password);
            // Every "6" in the hint text is replaced with the configured length. For example, with
            // pwCount 8 each "6" in set_password becomes "8".
            mPwCusLL.getEditText().setHint(pwTip.replace("6", "" + pwCount));
        }
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
        // Left enabled from the start; an empty phone is caught in onClick with a toast.
        mGetVerifyCodeBT.setEnabled(true);
        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mRegisterNameLL.getPhoneValidStr();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mActivity, getString(R.string.tip_phone_number));
                    return;
                }
                //获取验证码
                mVerifyCodeCusLL.getPasswordVerifyCode(mAreaCode + phone,isLegal?"2":"1");
            }
        });
        mGetPwBT.setOnClickListener(mGetPwBTOnclickListener);
    }

    private TextWatcher mVerifyCodeTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSumbitBTEnable();
        }
    };

    private TextWatcher mPasswordTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSumbitBTEnable();
        }
    };

    private TextWatcher mPhoneTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener mGetPwBTOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Checks phone, then code, then password. The first failure shows its hint, focuses
            // that field and returns without a request.
            final String phone = mRegisterNameLL.getPhoneValidStr();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(mActivity, getString(R.string.hint_phone_number));
                mRegisterNameLL.getEditText().requestFocus();
                return;
            }
            final String verifyCode = mVerifyCodeCusLL.getVerifyCode();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show(mActivity, getString(R.string.hint_validate_code));
                mVerifyCodeCusLL.getEditText().requestFocus();
                return;
            }
            final String pw = mPwCusLL.getPasswordWithRule();
            // A password shorter than pwCount is rejected. For example, with pwCount 8, a
            // 5-character password shows the tip and focuses the password field.
            if (TextUtils.isEmpty(pw) || pw.length() < pwCount) {
                String pwTip = getString(R.string.password_tip);
                if (pwCount > 0) {
                    ToastUtils.show(mActivity, pwTip.replace("6", "" + loginConfig.getPwCount()));
                } else {
                    ToastUtils.show(mActivity, pwTip);
                }
                mPwCusLL.getEditText().requestFocus();
                return;
            }
            // The clicked button is disabled so the request cannot be sent twice. Only onFail
            // enables it again, because on success the screen finishes.
            v.setEnabled(false);
            AppUserAPI.getInstance(CommonConfig.getServiceUrl())
                    .resetPassword(mActivity, phone, verifyCode, pw,isLegal?"2":"1", new AppResultHandler() {
                        @Override
                        public boolean onSuccess(Object result) {
                            // The phone is saved as the user name before finishing, so the login
                            // screen can prefill it.
                            LoginActivity.saveUserName(mCommonContext, phone);
                            ToastUtils.show(mCommonActivity, "重置密码成功");
                            // RESULT_OK reaches callers that used the requestCode overload.
                            setResult(RESULT_OK);
                            finish();
                            return true;
                        }

                        @Override
                        public boolean onFail(Object result) {
                            v.setEnabled(true);
                            return super.onFail(result);
                        }
                    },"");
        }
    };

    private void setSumbitBTEnable() {
    }
}
