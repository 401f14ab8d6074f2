/*
 * Drives phone-number registration for either a personal or a legal-person account. The isLegal
 * extra makes the choice, and it is sent to the server as type "2" for legal and "1" otherwise.
 * onCreate wires the page in a fixed order: initData finds the inputs and may prefill the
 * organisation from the app channel, initView sets the title, agreement toggle and organisation
 * field, and bindView attaches the button handlers and the protocol text. The organisation field
 * opens MoreSiteLabelActivity, and onActivityResult passes the pick to setRegistSiteInfo, which
 * keeps it in selcetTagDTO. On submit the inputs are checked in turn, the chosen organisation's
 * channel is saved, and AppUserAPI registers and logs in; page, code, success and failure events
 * go to a statistics component through the router.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.ConfigApi;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.TagDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

/**
 * 用户注册
 */
public class RegisterActivity extends CommonActivity {

    /**
     * Intent extra key that initData reads into isLegal. A missing extra means personal
     * registration.
     */
    public static String IS_LEGAL_TAG = "is_legal_tag";

    /**
     * The value passed as resultcode is used as the request code. The caller's onActivityResult
     * receives it back.
     */
    public static void startAction(Activity activity, int resultcode,
                                   boolean isLegal) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(IS_LEGAL_TAG, isLegal);
        activity.startActivityForResult(intent, resultcode);
    }

    private BaseInputLinearLayout mNameLL;//用户名所在布局
    private EditText mNameET; // 手机号

    private LinearLayout mPasswordLL;//密码所在布局
    private EditText mPassWordET; // 密码

    private LinearLayout mVerifyCodeLL;//验证码所在布局
    private EditText mVerifyCodeET;//验证码

    private Button mGetVerifyCodeBT;//验证码获取
    private Button mRegisterBT;//注册按钮

    private ImageView mAgreementCb;

    private PasswordLinearLayout mPasswordCusLL;
    private VerifyCodeLinearLayout mVerifyCodeCusLL;

    private LoginConfig loginConfig = new LoginConfig();
    /**
     * Minimum password length, taken from LoginConfig in initData. At 0 or below, the hint and tip
     * text stay unchanged, and the length check accepts any non-empty password.
     */
    private int pwCount = 0;//密码最小长度

    private TextView titleTv;
    private BaseInputLinearLayout registSiteBill;//所在单位的view

    private boolean isLegal;//是否为法人注册
    /**
     * Organisation picked by the user or found for the app channel. It is null when there is none
     * or after the clear icon is tapped, and its channel id is saved at submit.
     */
    private TagDTO selcetTagDTO;

    /**
     * Request code for MoreSiteLabelActivity. onActivityResult only handles results that carry it.
     */
    private static final int GET_REGIST_ADDRESS_REQUEST_CODE = 1024;//所在单位获取的请求id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is off, and the layout's own title and back button are used. ll_bar is sized
        // to the status bar height so the content sits below it.
        setEnableToolbar(false);
        setContentView(R.layout.activity_register);
        StatusBarUtil.StatusBarLightMode(this, true);
        LinearLayout llBar = (LinearLayout) this.findViewById(R.id.ll_bar);
        llBar.setVisibility(View.VISIBLE);
        llBar.getLayoutParams().height = CommonFragment.getStatusBarHeight(this);


        // initData must run first, because initView and bindView use isLegal, mNameLL,
        // mGetVerifyCodeBT and mRegisterBT, which are set there.
        initData();
        initView();
        bindView();
        // Reports the page view to the statistics component through the router. The callback
        // ignores the result.
        ACRouter.getACRouter().getmClient().invoke(getApplicationContext(),
                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_PAGE&extraParamsJsonStr="), new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result rs) {

                    }
                });
    }

    private void initData() {
        isLegal = getIntent().getBooleanExtra(IS_LEGAL_TAG, false);
        mNameLL = (BaseInputLinearLayout) findViewById(R.id.register_et_name_ll);
        mNameET = mNameLL.getEditText();
        mNameET.setInputType(InputType.TYPE_CLASS_NUMBER);
        final LinearLayout loginLL = (LinearLayout) findViewById(R.id.login_name_ll);
        // Focus marks the outer row as selected and lets the custom input layout update itself.
        // The password and code fields below follow the same pattern.
        mNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                loginLL.setSelected(hasFocus);
                mNameLL.focusChange(hasFocus);
            }
        });

        mPasswordLL = (LinearLayout) findViewById(R.id.register_pw_mode_ll);
        mPasswordCusLL = (PasswordLinearLayout) findViewById(R.id.register_pw_cus_ll);
        mPassWordET = mPasswordCusLL.getEditText();
        mPassWordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPasswordLL.setSelected(hasFocus);
                mPasswordCusLL.focusChange(hasFocus);
            }
        });

        pwCount = loginConfig.getPwCount();
        // Replaces every character "6" in the hint string with the configured length. For example,
        // with pwCount 8 each "6" becomes "8".
        if(pwCount > 0){
            String prefix = getString(R.string.hint_password);
            mPassWordET.setHint(prefix.replace("6",loginConfig.getPwCount()+""));
        }

        mVerifyCodeLL = (LinearLayout) findViewById(R.id.register_verifycode_mode_ll);
        mVerifyCodeCusLL = (VerifyCodeLinearLayout) findViewById(R.id.register_verifycode_cus_ll);
        mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
        // The code button starts enabled, and the phone number is checked only when it is clicked.
        mGetVerifyCodeBT.setEnabled(true);
        mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVerifyCodeLL.setSelected(hasFocus);
                mVerifyCodeCusLL.focusChange(hasFocus);
            }
        });

        mRegisterBT = (Button) findViewById(R.id.register_bt);

        //获取根据该渠道的所在单位的信息
        String channelId = SystemUtils.getAppChannel(mCommonActivity);
        // The organisation lookup runs only when the app has a channel. A null tag leaves the
        // field empty; a found tag is passed to setRegistSiteInfo when the response arrives.
        if (!TextUtils.isEmpty(channelId)) {
            ConfigApi.accordingChannelIdGetTagDTO(mCommonActivity, new AppHttpResultHandler<TagDTO>() {
                @Override
                public void onSuccess(TagDTO tagDTO, JsonObject result) {
                    super.onSuccess(tagDTO, result);
                    if (tagDTO != null) {
                        setRegistSiteInfo(tagDTO);
                    }
                }
            }, channelId);
        }
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        if (isLegal) {
            titleTv.setText("法人注册");
        } else {
            titleTv.setText("个人注册");
        }

        mAgreementCb = (ImageView) findViewById(R.id.agreement_cb);
        // The agreement toggle starts unselected. Its selected state is the checkbox value tested
        // at submit.
        mAgreementCb.setSelected(false);
        mAgreementCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreementCb.setSelected(!mAgreementCb.isSelected());
            }
        });
        registSiteBill = (BaseInputLinearLayout) findViewById(R.id.regist_site_bill);
        EditText registSiteBillEdit = registSiteBill.getEditText();
        // The field cannot take focus, so a tap runs the click listener that opens the picker
        // instead of a keyboard. Its text is set only by setRegistSiteInfo or cleared by the icon.
        registSiteBillEdit.setCursorVisible(false);//设置输入框中的光标不可见
        registSiteBillEdit.setFocusable(false);//无焦点
        registSiteBillEdit.setFocusableInTouchMode(false);//触摸时也得不到焦点
        registSiteBillEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registSiteBill.getEditText().findFocus();
                showRegistSiteDialog();
            }
        });
        // Clearing empties both the text and selcetTagDTO, so a later submit saves an empty
        // channel.
        registSiteBill.getIconClearInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registSiteBill.getEditText().setText("");
                selcetTagDTO = null;
            }
        });
        registSiteBillEdit.setOnFocusChangeListener(null);
        registSiteBillEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon's visibility follows the text: it shows after a pick or prefill
                // and hides once the text is emptied.
                if (s.length() > 0) {
                    registSiteBill.getIconClearInput().setVisibility(View.VISIBLE);
                } else {
                    registSiteBill.getIconClearInput().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更多所在单位的
     */
    private void showRegistSiteDialog() {
        // The result arrives in onActivityResult under GET_REGIST_ADDRESS_REQUEST_CODE.
        MoreSiteLabelActivity.startAction(mCommonActivity, GET_REGIST_ADDRESS_REQUEST_CODE);
    }

    private void bindView() {
        findViewById(R.id.register_back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = mNameLL.getPhoneValidStr();
                // An empty value from getPhoneValidStr is treated as an invalid number: the phone
                // field is focused and the phone tip shown.
                if (TextUtils.isEmpty(phoneStr)) {
                    showErrorTip(mNameET, R.string.tip_phone_number);
                } else {
                    ACRouter.getACRouter().getmClient().invoke(getApplicationContext(),
                            new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_IDENTIFY_CODE&extraParamsJsonStr="), new RouterCallback() {
                                @Override
                                public void callback(RouterCallback.Result rs) {

                                }
                            });
                    // The custom layout sends the code request with type "2" for legal-person and
                    // "1" for personal registration, matching the submit call.
                    mVerifyCodeCusLL.getRegisterVerifyCode(phoneStr, isLegal ? "2" : "1");
                }
            }
        });

        mRegisterBT.setOnClickListener(mRegisterBTOnclickListener);

        setProtocolView();
    }

    private void setProtocolView() {
        final TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        final String servicProtocol = String.format(getString(R.string.service_protocol), StaticApplication.getAppName());
        final String privacyProtocol = getString(R.string.privacy_protocol);
        // Each span's range comes from indexOf on this same sentence, which contains both names.
        // Each range therefore starts at a name and spans that name's length.
        String agreeFormat = "注册即代表阅读并同意" + servicProtocol + "、" + privacyProtocol;
        final SpannableStringBuilder builder = new SpannableStringBuilder(agreeFormat);
        //设置用户协议点击事件
        int servicProtocolIndex = agreeFormat.indexOf(servicProtocol);
        int privacyIndex = agreeFormat.indexOf(privacyProtocol);
        ClickableSpan servicProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Opens the service agreement page built from the server URL with an empty title
                // argument.
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig
                        .getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw in the brand colour without an underline.
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(servicProtocolSpan, servicProtocolIndex, servicProtocolIndex + servicProtocol.length(), 0);
        //设置隐私协议点击事件
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击跳转隐私协议

                if (!SystemUtils.isNetConnected(mCommonContext)) {
                    //没网进入的隐私协议界面
                    ArticleDetailActivity.startAction(mCommonActivity, true, true, "secret_protocol.html", privacyProtocol);
                } else {//有网进入的隐私协议
                    ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig
                            .getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(privacySpan, privacyIndex, privacyIndex + privacyProtocol.length(), 0);
        // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight
        // removes the press colour.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(mCommonActivity.getResources().getColor(android.R.color.transparent));
        tvProtocol.setText(builder);
    }

    /**
     * Enables the code button for a valid phone number and disables it otherwise, delegating both
     * cases to the custom layout.
     */
    private void setVerifyCodeBTStatus(String phone){
        if(ValidUtils.isPhoneValid(phone)){
            mVerifyCodeCusLL.setGetVerifyCodeBTCanClick(phone);
        }else{
            mVerifyCodeCusLL.setGetVerifyCodeBTNotClick();
        }
    }

    /**
     * Checks phone, code, password length and agreement in that order. The first failure shows a
     * tip, focuses its field and stops the submit.
     */
    private View.OnClickListener mRegisterBTOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String phoneStr = mNameLL.getPhoneValidStr();
            if (TextUtils.isEmpty(phoneStr)) {
                showErrorTip(mNameET, R.string.tip_phone_number);
                return;
            }

            final String verifyCodeStr = mVerifyCodeET.getText().toString();
            if (TextUtils.isEmpty(verifyCodeStr)) {
                showErrorTip(mVerifyCodeET, R.string.hint_validate_code);
                return;
            }

            String passwordStr = mPasswordCusLL.getPasswordWithRule();
            // For example, with pwCount 8, a 7-character password fails, and each "6" in the tip
            // becomes "8".
            if (TextUtils.isEmpty(passwordStr) || passwordStr.length() < pwCount) {
                String tip = getString(R.string.password_tip);
                if(pwCount > 0){
                    tip = tip.replace("6",loginConfig.getPwCount()+"");
                    showErrorTip(mPassWordET, tip);
                }else{
                    showErrorTip(mPassWordET, tip);
                }
                return;
            }


            // showErrorTip needs an EditText, so the agreement tip focuses the code field. The
            // keyboard is hidden whether or not the agreement was accepted.
            if (!mAgreementCb.isSelected()) {
                showErrorTip(mVerifyCodeET, getString(R.string.please_agree_user_privacy_agreement));
                SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
                return;
            }
            SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
            // The channel is saved before the request is sent. Without a selection, an empty
            // string is saved.
            if (selcetTagDTO != null) {//注册的时候所在单位的id
                SystemUtils.saveChannel(mCommonActivity, selcetTagDTO.getChannelId());
            } else {
                SystemUtils.saveChannel(mCommonActivity, "");
            }
            // Registers and logs in with one call, showing the loading string while it runs. The
            // type uses the same "2"/"1" mapping as the code request.
            AppUserAPI.getInstance(CommonConfig.getServiceUrl())
                    .phoneRegisterAndLogin(mCommonActivity, isLegal ? "2" : "1", "", phoneStr, passwordStr, verifyCodeStr,
                            "KEY_CLIENT_ID", new AppResultHandler() {
                                @Override
                                public boolean onSuccess(Object result) {
                                    // On success the phone number is stored as the remembered user
                                    // name, and LoginActivity.loginSuccess handles the returned
                                    // result.
                                    SharedPreferencesUtil.save(mCommonActivity, "KEY_SP_USER_NAME", phoneStr);
                                    LoginActivity.loginSuccess(mCommonActivity, result);
                                    ACRouter.getACRouter().getmClient()
                                        .invoke(mCommonActivity, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=REGISTER_SUCCESS&extraParamsJsonStr="), new RouterCallback() {
                                            @Override
                                            public void callback(RouterCallback.Result rs) {

                                            }
                                        });
                                    return true;
                                }

                                @Override
                                public boolean onFail(Object result) {
                                    // The failure result is cast to JsonObject. A present,
                                    // non-null message is reported and shown as a toast on the
                                    // phone field; a missing one is reported as no network, with
                                    // no toast.
                                    JsonObject jsonResult = (JsonObject) result;
                                    JsonElement message = jsonResult.get("message");
                                    if (message != null && !message.isJsonNull()) {
                                        String msg = message.getAsString();
                                        //上报注册失败
                                        JsonObject json = new JsonObject();
                                        json.addProperty("message", msg);
                                        // The message object is serialised to JSON and appended to
                                        // the event URI as its extra parameters.
                                        String url = "ACComponentItemStatistics://method/setEvent?eventId=REGISTER_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(json);
                                        ACRouter.getACRouter().getmClient()
                                            .invoke(mCommonActivity, new ACUri(url), new RouterCallback() {
                                                @Override
                                                public void callback(RouterCallback.Result rs) {

                                                }
                                            });
                                        showErrorTip(mNameET, msg);
                                    } else {
                                        //上报注册失败
                                        JsonObject json = new JsonObject();
                                        json.addProperty("message", "无网络");
                                        String url = "ACComponentItemStatistics://method/setEvent?eventId=REGISTER_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(json);
                                        ACRouter.getACRouter().getmClient()
                                                .invoke(mCommonActivity, new ACUri(url), new RouterCallback() {
                                                    @Override
                                                    public void callback(RouterCallback.Result rs) {

                                                    }
                                                });
                                    }
                                    return false;
                                }
                            }, getString(R.string.loading));
        }
    };


    private void showErrorTip(EditText editText, int errorTip) {
        showErrorTip(editText, getString(errorTip));
    }

    /**
     * Both overloads focus the given field and show a short toast with the text.
     */
    private void showErrorTip(EditText editText, String errorTip) {
        editText.requestFocus();
        Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // StatusBarUtil clears its status bar state after the base teardown.
        StatusBarUtil.destroyImmersionBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //所在单位选择的回调
        if (requestCode == GET_REGIST_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            TagDTO tagDTO = (TagDTO) data.getSerializableExtra("KEY_DATA");
            setRegistSiteInfo(tagDTO);
        }
    }

    /**
     * Stores the tag even when it is null, which clears the selection, but updates the field text
     * only for a non-null tag. Both the picker result and the channel prefill come through here.
     */
    private void setRegistSiteInfo(TagDTO tagDTO) {
        this.selcetTagDTO = tagDTO;

        if (selcetTagDTO != null) {
            registSiteBill.getEditText().setText(tagDTO.getName());
        }
    }
}
