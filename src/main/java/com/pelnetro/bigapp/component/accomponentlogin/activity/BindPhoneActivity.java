/*
 * Lets a user who signed in through a third-party account attach a phone number to it. The caller
 * starts it for a result with the third-party login type and id, which onCreate reads from the
 * Intent before any view is wired. The code button asks VerifyCodeLinearLayout to request a bind
 * code for the entered phone and login type. The submit button posts phone, code, id and type as
 * JSON to the third-bind-phone endpoint. On a non-null reply, the user object under "dto" goes to
 * AppLoginAPI and LoginActivity.loginSuccess, and the phone is stored in shared preferences.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.params.BindPhoneParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import view.VerifyCodeLinearLayout;

public class BindPhoneActivity extends CommonActivity {

    private BaseInputLinearLayout mNameLL;
    private EditText mNameET;
    private LinearLayout mVerifyCodeLL;
    private VerifyCodeLinearLayout mVerifyCodeCusLL;
    private EditText mVerifyCodeET;
    private Button mGetVerifyCodeBT;
    private Button mRegisterBT;

    /**
     * Set only from the launching Intent. The login type is sent with both the code request and
     * the bind request; the id is sent only with the bind request.
     */
    private String thirdUnid;
    private int thirdLoginType;

    /**
     * Starts the screen with startActivityForResult, so the caller gets the outcome under
     * requestCode. The extra keys written here must match the keys onCreate reads.
     */
    public static void startAction(Activity activity,int thirdLoginType,String thirdUnid,int requestCode){
        Intent intent = new Intent(activity,BindPhoneActivity.class);
        intent.putExtra("thirdLoginType",thirdLoginType);
        intent.putExtra("thirdUnid",thirdUnid);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_bind_phone);
        thirdUnid = getIntent().getStringExtra("thirdUnid");
        // When the extra is missing, -1 is stored, and that value is then sent in both requests as
        // it is.
        thirdLoginType = getIntent().getIntExtra("thirdLoginType",-1);
        // initData must run before bindView, because bindView attaches listeners to the buttons
        // and fields that initData looks up.
        initData();
        initView();
        bindView();
    }

    private void initData() {
        mNameLL = (BaseInputLinearLayout) findViewById(R.id.register_et_name_ll);
        mNameET = mNameLL.getEditText();
        mNameET.setHint(R.string.hint_phone_number);
        mNameET.setInputType(InputType.TYPE_CLASS_NUMBER);
        final LinearLayout mLoginNameLL = (LinearLayout) findViewById(R.id.login_name_ll);
        // Copies the field's focus onto the outer row's selected state and onto the input layout,
        // so both can change their look together.
        mNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mLoginNameLL.setSelected(hasFocus);
                mNameLL.focusChange(hasFocus);
            }
        });
        mVerifyCodeLL = (LinearLayout) findViewById(R.id.register_verifycode_mode_ll);
        mVerifyCodeCusLL = (VerifyCodeLinearLayout) findViewById(R.id.register_verifycode_cus_ll);
        mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
        // The button starts enabled whatever the phone field holds, so the phone is checked only
        // when the button is clicked.
        mGetVerifyCodeBT.setEnabled(true);
        mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVerifyCodeLL.setSelected(hasFocus);
                mVerifyCodeCusLL.focusChange(hasFocus);
            }
        });
        mRegisterBT = (Button) findViewById(R.id.register_bt);
    }

    private void initView() {

    }

    private void bindView() {
        setCenterTitle("绑定手机号");

        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = mNameLL.getPhoneValidStr();
                // An empty result from getPhoneValidStr counts as no usable phone. The tip is
                // shown and focus moves to the phone field instead of sending a request.
                if (TextUtils.isEmpty(phoneStr)) {
                    showErrorTip(mNameET, R.string.tip_phone_number);
                    return;
                }
                mVerifyCodeCusLL.getBindVertifyCode(thirdLoginType,phoneStr);
            }
        });
        mRegisterBT.setOnClickListener(mRegisterBTOnclickListener);
        setProtocolView();
    }

    /**
     * 协议相关
     */
    private void setProtocolView() {
        TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        // The service-agreement title is formatted with the application name, so its text, and
        // with it the span positions, depends on that name.
        String agreement = String.format(getString(R.string.service_protocol), StaticApplication.getAppName());
        final String privacy = getString(R.string.privacy_protocol);
        final String protocolHint = "注册即代表阅读并同意" + agreement + "、" + privacy;
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolHint);
        // indexOf gives the first position of each title in the sentence. The prefix is 10
        // characters long, so agreementStartIndex is 10. privacyStartIndex is 10 +
        // agreement.length() + 1, the extra 1 being the "、" separator.
        int agreementStartIndex = protocolHint.indexOf(agreement);
        int privacyStartIndex = protocolHint.indexOf(privacy);
        // Clicking the agreement title opens ArticleDetailActivity on the service-agreement URL
        // that CommonConfig builds.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleDetailActivity.startAction(mCommonActivity, "", true,
                        CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the linked text in the brand colour and removes the default underline of a
                // ClickableSpan.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));
                ds.setUnderlineText(false);
            }
        }, agreementStartIndex, agreementStartIndex + agreement.length(), 0);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                boolean isConntet = SystemUtils.isNetConnected(mCommonContext);
                // When there is no network, the privacy link opens with the file name
                // secret_protocol.html and the privacy title instead of a server URL. When online,
                // it loads the privacy-agreement URL.
                if (!isConntet) {
                    ArticleDetailActivity.startAction(mCommonActivity, true, true,
                            "secret_protocol.html", privacy);
                } else {
                    ArticleDetailActivity.startAction(mCommonActivity, "", true,
                            CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));
                ds.setUnderlineText(false);
            }
        }, privacyStartIndex, privacyStartIndex + privacy.length(), 0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans. The
        // transparent highlight removes the coloured box shown while a link is pressed.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(mCommonActivity.getResources().getColor(android.R.color.transparent));
        tvProtocol.setText(ssb);
    }




    /**
     * Checks the phone first and then the code, stopping at the first empty one with a toast and
     * focus on that field. Only when both are present does it post the bind request.
     */
    private View.OnClickListener mRegisterBTOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String loginName = mNameLL.getPhoneValidStr();
            if (TextUtils.isEmpty(loginName)) {
                showErrorTip(mNameET, R.string.tip_phone_number);
                return;
            }
            String verifyCode = mVerifyCodeET.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                showErrorTip(mVerifyCodeET, R.string.hint_validate_code);
                return;
            }
            BindPhoneParams params = new BindPhoneParams();
            params.setPhone(loginName);
            params.setVertifyCode(verifyCode);
            params.setThirdUnid(thirdUnid);
            params.setThirdLoginType(thirdLoginType);
            String url = CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/third-bind-phone");
            AppHttpUtils.postJson(mCommonActivity, url, params, new AppHttpResultHandler<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result, JsonObject data) {
                    // With a null result nothing happens: no login, no saved name and no screen
                    // change.
                    if (result!=null){
                        // The user object is read from the "dto" member of the result. The same
                        // object is passed to AppLoginAPI.loginOnSucess and then to
                        // LoginActivity.loginSuccess.
                        JsonObject userInfo = JsonObjectGetValueUtils.getJsonObject(result, "dto");
                        AppLoginAPI.getInstance(CommonConfig.getServiceUrl())
                                .loginOnSucess(BindPhoneActivity.this,userInfo,null);
                        // The bound phone is stored under KEY_SP_USER_NAME as the remembered user
                        // name.
                        SharedPreferencesUtil.save(mCommonActivity, "KEY_SP_USER_NAME", loginName);
                        LoginActivity.loginSuccess(mCommonActivity,userInfo);
                    }
                }

                @Override
                public boolean onFail(JsonObject result) {
                    return super.onFail(result);
                }

                @Override
                public boolean onSysFail(JsonObject result) {
                    return super.onSysFail(result);
                }
            });
        }
    };

    /**
     * Enables the code button for the given phone when ValidUtils accepts it as a phone number,
     * and disables it otherwise.
     */
    private void setVerifyCodeBTStatus(String phoneStr) {
        if (ValidUtils.isPhoneValid(phoneStr)) {
            mVerifyCodeCusLL.setGetVerifyCodeBTCanClick(phoneStr);
        } else {
            mVerifyCodeCusLL.setGetVerifyCodeBTNotClick();
        }
    }


    /**
     * Resolves the string resource, then uses the String overload below.
     */
    private void showErrorTip(EditText et, int tipResId) {
        showErrorTip(et, getString(tipResId));
    }

    private void showErrorTip(EditText et, String tipStr) {
        // Focus is requested before the toast, so the field that needs input gets the cursor.
        et.requestFocus();
        Toast.makeText(this, tipStr, Toast.LENGTH_SHORT).show();
    }
}
