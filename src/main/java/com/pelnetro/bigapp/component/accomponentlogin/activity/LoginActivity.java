/*
 * Runs the sign-in screen. It has a personal and legal-entity tab pair, an SMS-code mode and a
 * password-plus-image-code mode that share one account field, a row of third-party login items,
 * and an agreement checkbox that the SMS, password and third-party paths check before sending
 * anything. onCreate builds the views, selects the personal tab, wires the listeners and fills the
 * account field, and each later step relies on views and lists that the earlier ones created.
 * Successful logins end in the static loginSuccess or in loginCallback; both set a class-wide flag
 * and finish the page. onDestroy reports that flag to any stored router callback and, outside
 * custom mode, exits the application when no login happened.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.ConfigApi;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ThirdLoginModeConfigDTO;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ThirdLoginModeConfigMode;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ThirdLoginResultDTO;
import com.pelnetro.bigapp.component.accomponentlogin.params.ThirdLoginParams;
import com.pelnetro.bigapp.component.accomponentlogin.user.VPNSetting;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.share.ShareDialogAdapter;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.share.thirdlogin.ThirdLoginView;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UUIDGenerator;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.service.utils.jni.CertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

/**
 * mCommonActivity and mCommonContext are inherited from CommonActivity and are used throughout for
 * dialogs, preferences, toasts and router calls.
 */
public class LoginActivity extends CommonActivity {

    /**
     * Request codes for pages launched with startActivityForResult. REGISTER_ACTIVITY_CODE,
     * BIND_ACTIVITY_CODE and MZT_LOGIN_ACTIVITY_CODE close this screen when the launched page
     * returns RESULT_OK.
     */
    public static final int ACTIVITY_CODE = 1100;
    public static final int REGISTER_ACTIVITY_CODE = 1200;
    public static final int BIND_ACTIVITY_CODE = 1300;
    public static final int SERVER_CONFIG_ACTIVITY_CODE = 1400;
    public static final int MZT_LOGIN_ACTIVITY_CODE = 1500;
    private static final int CERTFILE_REQUESTCODE = 33;
    private static final int DIALOG_CERTFILE_REQUESTCODE = 34;

    // 保存当前登录用户
    public static final String KEY_SP_USER_NAME = "KEY_SP_USER_NAME";
    public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    // 短信登录
    private static final String SMS_LOGIN_TYPE = "sms";
    // 密码登录
    private static final String PWD_LOGIN_TYPE = "pwd";

    private TextView mPersonLoginTV;
    private TextView mLegalLoginTV;
    private View legal_center_bg;
    private View leader_personal_bg;
    private ImageView login_tab_divider_iv;
    private ThirdLoginView thirdLoginView;
    private List<ShareItemBean> leadLoginMethodList;

    private Button mGetVerifyCodeBT; // 获取验证码
    private RelativeLayout activity_login_ground;

    public static final String KEY_SP_USER_TYPE = "KEY_SP_USER_TYPE";// 保存用户身份

    public static final String KEY_SP_USER_ACCOUNT = "KEY_SP_USER_ACCOUNT";//记住当前账号
    // 用户身份
    private boolean isLegal = false;// 个人

    /***           登录模式                                                         ***/
    private int mLoginType = 0;// 登录类型 0:验证码登录 ,1:密码登录
    private ImageView mAgreementCb; // 用户协议
    private List<ShareItemBean> personLoginMethodList;

    private EditText mVerifyCodeET; // 验证码输入框

    LinearLayout mVerifyCodeByPasswordLL; // 验证码（密码模式）
    BaseInputLinearLayout login_image_verification_code_bill; // 验证码输入框（密码模式）
    ImageView login_image_verification_code_iv; // 验证码图片（密码模式）
    BaseInputLinearLayout mLoginNameLL; // 用户名输入框
    private EditText mLoginNameET; // 通信标识(用户名/手机号)

    LinearLayout mVerifyCodeLL; // 验证码模式的父布局
    VerifyCodeLinearLayout mVerifyCodeCusLL; // 验证码模式自定义布局

    LinearLayout mLonginPasswordLL; // 密码模式的父布局
    PasswordLinearLayout mLonginPasswordCusLL; // 密码模式自定义布局

    private View mloginPwModeView; // 密码模式view
    private View mLoginVerifycodeModeView; // 验证码模式view
    private View mLoginRegisterView; // 注册view
    private View mLoginServerConfigView; // 服务器设置view
    private Button mLoginBT; // 登录按钮

    private EditText mLoginPassWordET; // 通信标识(密码)

    /**
     * 虚拟专网配置
     */
    private VPNSetting vpnSetting;

    /**
     * Static, so the static loginSuccess method can set it for whichever activity it finishes.
     * initData resets it to false for each new screen, and onDestroy reads it to decide what to
     * report to the router callback and whether to exit the app.
     */
    private static boolean loginSuccess;
    /**
     * Identifier of the image code most recently requested. getPasswordVerificationImage replaces
     * it, and the password request sends it together with the typed code, pairing the code with
     * the last image requested.
     */
    private String uuid;

    /**
     * Registers the listener on the caller under the same request code before launching, so the
     * caller's result dispatch can hand this screen's result to it.
     */
    public static void startAction(CommonActivity commonActivity, int RequestCode, OnResultListener listener) {
        Intent intent = new Intent(commonActivity, LoginActivity.class);
        commonActivity.addOnResultListener(RequestCode, listener);
        commonActivity.startActivityForResult(intent, RequestCode);
    }

    /**
     * Variant without a listener; the caller receives the result in its own onActivityResult.
     */
    public static void startAction(PortraitActivity commonActivity, int RequestCode) {
        commonActivity.startActivityForResult(new Intent(commonActivity, LoginActivity.class), RequestCode);
    }

    // 登录配置
    private LoginConfig loginConfig = new LoginConfig();
    private ImageView imageViewBg;
    /**
     * Account text set aside while SMS mode is showing, and the text set aside while password mode
     * is showing. switchLoginMode swaps them so each mode keeps its own entry; both start null.
     */
    private Editable lastPhone;
    private Editable lastLoginName;
    /**
     * Minimum content height in dp; bindView stretches the content to at least this height on
     * short screens.
     */
    private final int MING_HEIGHT = 740;
    private long exitTime = 0;


    /**
     * The call order matters. initView creates thirdLoginView and both lists, and switchLeagl
     * needs them to select the personal tab. bindView attaches listeners and switches to SMS mode.
     * initData fills the account field last, so that mode switch cannot stash the restored name
     * away and blank the field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_linwell_login);
        StatusBarUtil.StatusBarLightMode(this, true);

        // 是否显示沉浸式
        LinearLayout ll_bar = findViewById(R.id.ll_bar);
        ll_bar.setVisibility(View.VISIBLE);
        // The spacer takes the status bar height, so the page content starts below the light-mode
        // status bar.
        ll_bar.getLayoutParams().height = CommonFragment.getStatusBarHeight(this);

        initVPNSetting();
        initView();
        switchLeagl();
        bindView();
        initData();
        // 打开开屏页,登录埋点
        ACRouter.getACRouter().getmClient().invoke(getApplicationContext(),
                new ACUri("ACComponentItemStatistics" + "://method/setEvent?eventId=LOGIN_PAGE&extraParamsJsonStr="),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });

        // Both subscriptions are removed in onDestroy with the same callback instances.
        // loginCallback finishes this page on a "true" status; loginErrorCallback clears the
        // inputs and the saved name.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginError", loginErrorCallback);

        // Requested last, after the default lists from the app config exist, because
        // analysisThirdLogin clears and refills those lists.
        getThirdLoginModeConfig();
    }

    /**
     * Asks the server which third-party modes each user type may use. Only the success path is
     * overridden, so if the request fails, the lists built from the app config stay as they are.
     */
    private void getThirdLoginModeConfig() {
        ConfigApi.getInstance(CommonConfig.getServiceUrl());
        ConfigApi.getThirdLoginModeConfig(mCommonActivity, new AppHttpResultHandler<List<ThirdLoginModeConfigDTO>>() {
            @Override
            public void onSuccess(List<ThirdLoginModeConfigDTO> data, JsonObject header) {
                super.onSuccess(data, header);
                analysisThirdLogin(data);
            }
        });
    }

    /**
     * Rebuilds the personal and legal lists from the server reply, then shows the list for the
     * current tab. Example: an entry with userType "2" and modes "1" and "3" clears
     * leadLoginMethodList and fills it with what getShareItemBeans returns for the first and third
     * type strings. Mode codes other than "1", "2" and "3" add nothing.
     */
    private void analysisThirdLogin(List<ThirdLoginModeConfigDTO> tListConfig) {
        for (ThirdLoginModeConfigDTO item : tListConfig) {
            String userType = item.getUserType();
            // 1:个人 2:法人
            List<ShareItemBean> curTLoginMethodList = null;
            List<String> curLogin = new ArrayList<>();
            // userType must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (userType) {
                case "1":
                    curTLoginMethodList = personLoginMethodList;
                    break;
                case "2":
                    curTLoginMethodList = leadLoginMethodList;
                    break;
            }

            // A type other than "1" or "2", or lists that were never created because the app
            // config gave no usable thirdLoginType, ends the whole loop, so later entries are not
            // read.
            if (curTLoginMethodList == null) {
                break;
            }
            // Clearing first drops the config defaults and any toggle item added earlier, so the
            // list holds only the server's modes until addNoneLoginType runs again.
            curTLoginMethodList.clear();

            List<ThirdLoginModeConfigMode> curModeList = item.getModeList();
            for (ThirdLoginModeConfigMode info : curModeList) {
                // 登录方式 1:支付宝 2:微信 3:carrier
                switch (info.getMode()) {
                    case "1":
                        curLogin.add("ACComponentItemThirdLoginAli");
                        break;
                    case "2":
                        curLogin.add("wechat");
                        break;
                    case "3":
                        curLogin.add("carrier");
                        break;
                }
            }
            // A non-null list implies thirdLoginView exists, because initView assigns both lists
            // right after creating that view.
            curTLoginMethodList.addAll(thirdLoginView.getShareItemBeans(curLogin));
        }

        List<ShareItemBean> showList;
        if (!isLegal) {
            showList = personLoginMethodList;
        } else {
            showList = leadLoginMethodList;
        }

        // The pwd/sms toggle is put at the head before display. A tab with no server modes
        // therefore still shows one item, and the section below becomes visible.
        if (thirdLoginView != null) {
            addNoneLoginType(showList);
            thirdLoginView.setLstImageItem(showList);
        }

        if (showList != null && showList.size() > 0) {
            findViewById(R.id.third_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.third_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard whenever the page returns to the foreground, including when a page
     * launched from here is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SystemUtils.hideSoftInput(mCommonActivity, mLoginNameET, 0);
    }

    /**
     * 音频服务从 ApplicationContext 获取
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE lookups are redirected to the application context; every other
        // service still comes from the wrapped base. The wrapper is installed through
        // super.attachBaseContext, so it is the activity's base from then on.
        super.attachBaseContext(new ContextWrapper(newBase) {

            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Looks up every view, applies the configured account input type, builds the third-party view
     * from the app config and loads the first image code. switchLeagl, bindView and initData run
     * after this and use the fields it sets.
     */
    private void initView() {

        login_tab_divider_iv = findViewById(R.id.login_tab_divider_iv);
        legal_center_bg = findViewById(R.id.legal_center_bg);
        leader_personal_bg = findViewById(R.id.leader_personal_bg);

        /**
         * 用户协议
         */
        mAgreementCb = findViewById(R.id.agreement_cb);
        // The checkbox starts unchecked each time the page opens. Its click handler toggles the
        // selection and stores the new value under the agreement preference key.
        mAgreementCb.setSelected(false);
        mAgreementCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = !mAgreementCb.isSelected();
                mAgreementCb.setSelected(selected);
                saveIsAgreeAgreement(selected);
            }
        });

        /**
         * 用户名输入框
         */
        mLoginNameLL = findViewById(R.id.login_et_name_ll);
        // 验证码方式
        mVerifyCodeLL = findViewById(R.id.login_verifycode_mode_ll);
        mVerifyCodeCusLL = findViewById(R.id.login_verifycode_cus_ll);
        // 密码模式
        mLonginPasswordLL = findViewById(R.id.login_pw_mode_ll);
        mLonginPasswordCusLL = findViewById(R.id.login_pw_cus_ll);
        // 背景
        imageViewBg = findViewById(R.id.image_bg);
        // 个人
        mPersonLoginTV = findViewById(R.id.legal_center_tv);
        // 法人
        mLegalLoginTV = findViewById(R.id.leader_personal_tv);

        mLoginNameET = mLoginNameLL.getEditText();
        // 密码模式 验证码
        mVerifyCodeByPasswordLL = findViewById(R.id.login_by_password_verifycode_mode_ll);
        login_image_verification_code_bill = findViewById(R.id.login_image_verification_code_bill);
        login_image_verification_code_iv = findViewById(R.id.login_image_verification_code_iv);
        // Applies the configured account field type before any mode switch. switchLoginMode later
        // reapplies it for password mode, or forces the phone rules for SMS mode.
        swithcLoginNameType(loginConfig.getLoginType());

        LinearLayout loginLL = findViewById(R.id.login_name_ll);
        // Mirrors focus into the row's selected state and into the custom layout's focusChange.
        // The password and code fields below repeat the same pattern.
        mLoginNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                loginLL.setSelected(hasFocus);
                mLoginNameLL.focusChange(hasFocus);
            }
        });

        mLoginPassWordET = mLonginPasswordCusLL.getEditText();
        mLoginPassWordET.setHint(R.string.hint_login_password);
        login_image_verification_code_bill.getEditText().setHint(R.string.hint_image_verification_code);
        mLoginPassWordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mLonginPasswordLL.setSelected(hasFocus);
                mLonginPasswordCusLL.focusChange(hasFocus);

            }
        });
        mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
        mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
        // The get-code button starts enabled; bindView attaches its click handler.
        mGetVerifyCodeBT.setEnabled(true);
        mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVerifyCodeLL.setSelected(hasFocus);
                mVerifyCodeCusLL.focusChange(hasFocus);

            }
        });
        mloginPwModeView = findViewById(R.id.login_pw_mode_tv);
        mLoginRegisterView = findViewById(R.id.login_register_tv);
        mLoginServerConfigView = findViewById(R.id.login_server_config_tv);
        mLoginVerifycodeModeView = findViewById(R.id.login_verifycode_mode_tv);
        activity_login_ground = findViewById(R.id.activity_login_ground);
        LinearLayout thirdLoginLayout = findViewById(R.id.ll_third_title);
        mLoginBT = findViewById(R.id.login_bt);


        // The server settings entry shows only when the VPN option is on, the same flag that
        // initVPNSetting checks.
        if (CommonConfig.vpnSetting) {
            mLoginServerConfigView.setVisibility(View.VISIBLE);
        } else {
            mLoginServerConfigView.setVisibility(View.GONE);
        }

        // Without an app config, thirdLoginView and both lists stay null. The null checks in
        // analysisThirdLogin, addNoneLoginType and legalClick depend on this.
        if (StaticApplication.appConfig != null) {
            try {
                // getJSONArray throws JSONException when the key is missing or not an array; the
                // catch then hides the third-party title row.
                JSONArray thirdLoginTypes = StaticApplication.appConfig.getJSONArray("thirdLoginType");
                int size = thirdLoginTypes.length();
                if (size < 0) {
                    thirdLoginLayout.setVisibility(View.GONE);
                } else {
                    LinearLayout thirdLoginContainer = findViewById(R.id.layout_third_login);
                    thirdLoginContainer.removeAllViews();
                    List<String> tempType = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        String type = thirdLoginTypes.getString(i);
                        tempType.add(type);
                    }

                    // personLoginMethodList starts with every configured type. leadLoginMethodList
                    // starts from an empty type list, so the legal tab lists no third-party modes
                    // until the server reply fills it.
                    thirdLoginView = new ThirdLoginView(this, tempType);
                    personLoginMethodList = thirdLoginView.getShareItemBeans(tempType);//初始
                    leadLoginMethodList = new ArrayList<>();
                    List<String> types = new ArrayList<>();
                    leadLoginMethodList.addAll(thirdLoginView.getShareItemBeans(types));//初始
                    thirdLoginView.setLayoutId(R.layout.third_login_item_layout);
                    // Only when the config includes this type does its item get a click handler,
                    // which opens WXMiniLoginActivity.
                    if (tempType.contains("wxmini")) {
                        thirdLoginView.getWechatMiniShareItemBean().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WXMiniLoginActivity.startAction(mCommonActivity);
                            }
                        });
                    }

                    thirdLoginContainer.addView(thirdLoginView);
                    // 登录
                    thirdLoginView.setOnThirdLoginListener(new ThirdLoginView.OnThirdLoginListener() {
                        @Override
                        public void onSuccess(Map<String, String> shareResultData, String type) {
                            toNext(shareResultData, type);
                        }

                        @Override
                        public void onFail(int status, String errorMsg) {
                            if (errorMsg != null && errorMsg.contains("没有安装应用")) {
                                ToastUtils.show(LoginActivity.this, "没有安装该应用");
                            } else {
                                ToastUtils.show(LoginActivity.this, "登录失败");
                            }
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.show(LoginActivity.this, "登录取消");
                        }
                    });

                    thirdLoginView.setOnShareDialogListener(new ShareDialogAdapter.OnShareDialogListener() {
                        @Override
                        public boolean isCanNet() {
                            // Third-party login is refused while the agreement is unchecked. The
                            // keyboard is hidden, a toast appears with focus on the password
                            // field, and false is returned instead of the adapter's own answer.
                            if (!mAgreementCb.isSelected()) {
                                SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
                                showErrorTip(mLoginPassWordET, getString(R.string.please_agree_user_privacy_agreement));
                                return false;
                            }
                            return super.isCanNet();
                        }
                    });
                }
            } catch (JSONException e) {
                thirdLoginLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        // On tall screens, where height is more than twice the width, the agreement row gets a 44
        // dp bottom margin. A 1080 x 2340 screen qualifies because 2340 > 2160; a 1080 x 1920
        // screen does not.
        if (SystemUtils.getScreenHeight(mCommonContext) > SystemUtils.getScreenWidth(mCommonContext) * 2) {
            LinearLayout service_protocol_ll = findViewById(R.id.service_protocol_ll);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) service_protocol_ll.getLayoutParams();
            marginLayoutParams.bottomMargin = SystemUtils.dip2px(mCommonContext, 44);
            service_protocol_ll.setLayoutParams(marginLayoutParams);
        }

        // Tapping the image fetches a new one under a new uuid.
        login_image_verification_code_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPasswordVerificationImage();
            }
        });

        // Loads the first image code, so a password login can be attempted at once.
        getPasswordVerificationImage();
    }

    /**
     * Replaces the mode-toggle item at the head of the list. A pwd or sms item found at index 0 is
     * removed, and a new one is inserted that offers the mode not currently shown: password login
     * while in SMS mode (mLoginType 0), SMS login while in password mode (1). A null list is left
     * alone; an empty list ends up holding just the toggle.
     */
    private void addNoneLoginType(final List<ShareItemBean> shareItemBeans) {
        if (shareItemBeans == null) {
            return;
        }
        if (shareItemBeans.size() > 0) {
            ShareItemBean shareItemBean = shareItemBeans.get(0);
            if (TextUtils.equals(shareItemBean.getId(), PWD_LOGIN_TYPE)
                    || TextUtils.equals(shareItemBean.getId(), SMS_LOGIN_TYPE)) {
                shareItemBeans.remove(shareItemBean);
            }
        }
        final ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setNoVerification(true);
        if (mLoginType == 0) {
            shareItemBean.setName("密码登录");
            shareItemBean.setId(PWD_LOGIN_TYPE);
            shareItemBean.setConfigId(PWD_LOGIN_TYPE);
            shareItemBean.setIcon(R.drawable.mmdl);
        } else if (mLoginType == 1) {
            shareItemBean.setName("短信登录");
            shareItemBean.setId(SMS_LOGIN_TYPE);
            shareItemBean.setConfigId(SMS_LOGIN_TYPE);
            shareItemBean.setIcon(R.drawable.icon_login_dxyz);
        }

        // 密码/短信 登录方式 点击事件
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shareItemBean.getId()) {
                    case SMS_LOGIN_TYPE:
                        mLoginVerifycodeModeView.performClick();
                        break;
                    case PWD_LOGIN_TYPE:
                        mloginPwModeView.performClick();
                        break;
                }

                addNoneLoginType(shareItemBeans);
                thirdLoginView.setLstImageItem(shareItemBeans);
            }
        });
        shareItemBeans.add(0, shareItemBean);
    }

    /**
     * Each call makes a new uuid and loads the image through Glide from the getCode path under the
     * service URL, with the uuid as the unid query parameter.
     */
    private void getPasswordVerificationImage() {
        uuid = new UUIDGenerator().generate();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(CommonConfig.getServiceUrl())
                .append("/tongplatform/base/third-provider/v1/verify/getCode")
                .append("?unid=").append(uuid);
        Glide.with(mCommonActivity).load(stringBuffer.toString()).into(login_image_verification_code_iv);
    }

    /**
     * 是否同意用户协议
     */

    private boolean isAgreeAgreement() {
        return (boolean) SharedPreferencesUtil.get(mCommonContext, "KEY_SP_IS_AGREE_USER_PRIVACY_AGREEMENT", true);
    }

    /**
     * Writes the checkbox state under the same key that isAgreeAgreement reads; that read treats a
     * missing value as true.
     */
    private void saveIsAgreeAgreement(boolean isAgree) {
        SharedPreferencesUtil.save(mCommonContext, "KEY_SP_IS_AGREE_USER_PRIVACY_AGREEMENT", isAgree);
    }

    /**
     * 个人/法人切换
     */
    private void switchLeagl() {
        // The shared listener ignores a tap on the tab already active and otherwise calls
        // legalClick, which flips isLegal. Inverting isLegal before the synthetic click lets the
        // personal tap pass the guard. Start-up therefore runs the full legal-to-personal branch,
        // and the personal tab is drawn selected.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mPersonLoginTV && !isLegal) {
                    return;
                }
                if (v == mLegalLoginTV && isLegal) {
                    return;
                }
                legalClick();
            }
        };
        mPersonLoginTV.setOnClickListener(listener);
        mLegalLoginTV.setOnClickListener(listener);
        isLegal = !isLegal;
        mPersonLoginTV.performClick();
    }

    /**
     * Switches tabs. It puts the toggle item on the target list and shows that list, hiding the
     * third-party section when the list is null or empty. It then moves the indicator background
     * and mirrors the divider image with scaleX 1 or -1. The identity type passed to
     * thirdLoginView is "1" for personal and "2" for legal, the same codes the login requests
     * send.
     */
    private void legalClick() {
        if (isLegal) { // 法人到个人

            if (thirdLoginView != null) {
                addNoneLoginType(personLoginMethodList);
                thirdLoginView.setLstImageItem(personLoginMethodList);
            }

            isLegal = false;
            if (personLoginMethodList != null && personLoginMethodList.size() > 0) {
                findViewById(R.id.third_ll).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.third_ll).setVisibility(View.GONE);
            }

            mPersonLoginTV.setBackground(ContextCompat.getDrawable(mCommonActivity, R.drawable.shape_login_tab_indicator));
            mLegalLoginTV.setBackground(null);
            legal_center_bg.setVisibility(View.VISIBLE);
            leader_personal_bg.setVisibility(View.INVISIBLE);
            login_tab_divider_iv.setScaleX(1.0f);

        } else { // 个人到法人

            isLegal = true;

            if (thirdLoginView != null) {
                addNoneLoginType(leadLoginMethodList);
                thirdLoginView.setLstImageItem(leadLoginMethodList);
            }

            if (leadLoginMethodList != null && leadLoginMethodList.size() > 0) {
                findViewById(R.id.third_ll).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.third_ll).setVisibility(View.GONE);
            }

            mPersonLoginTV.setSelected(false);
            mLegalLoginTV.setSelected(true);
            legal_center_bg.setVisibility(View.INVISIBLE);
            leader_personal_bg.setVisibility(View.VISIBLE);
            mPersonLoginTV.setBackground(null);
            mLegalLoginTV.setBackground(ContextCompat.getDrawable(mCommonActivity, R.drawable.shape_login_tab_indicator));
            login_tab_divider_iv.setScaleX(-1.0f);

        }
        if (thirdLoginView != null) {
            thirdLoginView.setIdentityType(isLegal ? "2" : "1");
        }
    }

    /**
     * 虚拟专网设置
     */
    private void initVPNSetting() {
        // Runs only when the VPN option is on; otherwise vpnSetting stays null, and the login
        // button checks the same flag before using it. With no saved setup and no configured VPN
        // URL, the user is sent to the server settings page. Every other combination starts the
        // VPN, from the cached settings when a setup was saved, otherwise from the configured URL.
        if (CommonConfig.vpnSetting) { // 开启VPN

            // 获取默认配置的VPN初始值
            String vpnUrl = CommonConfig.getVpnUrl();
            boolean isSetVPN = !TextUtils.isEmpty(vpnUrl);
            vpnSetting = VPNSetting.getInstance();
            vpnSetting.setInstanceVar(this);
            // VPN 已在线则不再处理
            if (vpnSetting.getSFManager().queryStatus() == IConstants.VPNStatus.VPNONLINE) {
                return;
            }
            // 初始化VPN标识，不进入VPN默认配置页面
            vpnSetting.setVPNConfigPage(false);

            // VPN 是否已配置过
            boolean isSavedVPNFlag = (boolean) SharedPreferencesUtil.get(this, "VpnSettled", false);
            if (isSetVPN) {
                if (isSavedVPNFlag) {
                    vpnSetting.setLoginInfoFromCache();
                } else {
                    vpnSetting.setDefaultVPNInfo(vpnUrl, "", "");
                }
                vpnSetting.startVPNInitAndLogin();
            } else {
                if (isSavedVPNFlag) {
                    vpnSetting.setLoginInfoFromCache();
                    vpnSetting.startVPNInitAndLogin();
                } else {
                    // 跳转至服务器配置页面
                    ServerConfigActivity.startAction(mCommonActivity, isSetVPN, LoginActivity.SERVER_CONFIG_ACTIVITY_CODE);
                }
            }
        }
    }

    /**
     * 下一步
     */
    private void toNext(final Map<String, String> mapUser, final String type) {
        // Maps the provider's user map into ThirdLoginParams, with gender and provider type coded
        // as numbers, and posts it. A bound account is logged in from the reply's dto object and
        // the page finishes. An unbound account opens BindPhoneActivity with the third-party id;
        // onActivityResult handles that page's result under BIND_ACTIVITY_CODE.
        String url = CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/third-login");
        String uid = mapUser.get("uid");
        String name = mapUser.get("name");
        String gender = mapUser.get("gender");
        String iconurl = mapUser.get("iconurl");
        ThirdLoginParams thirdLoginParams = new ThirdLoginParams();
        // DTO 字段
        thirdLoginParams.setGender(getStringGender(gender));
        thirdLoginParams.setIconurl(iconurl);
        thirdLoginParams.setName(name);
        thirdLoginParams.setUid(uid);
        final int intType = getIntType(type);
        thirdLoginParams.setThirdLoginType(intType);
        AppHttpUtils.postJson(this, url, thirdLoginParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject header) {
                if (data != null) {
                    ThirdLoginResultDTO thirdLoginResultDTO = GsonUtil.jsonToBean(data.toString(), ThirdLoginResultDTO.class);
                    // Stored before branching, so a cancelled phone binding can tell the share
                    // component which provider to log out of.
                    SharedPreferencesUtil.save(mCommonActivity, "third_login_type", type);
                    if (thirdLoginResultDTO.isBindUser()) {
                        JsonObject dtoObj = JsonObjectGetValueUtils.getJsonObject(data, "dto");
                        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginOnSucess(LoginActivity.this, dtoObj, null);
                        // Saves whatever is in the account field as the last user, not the
                        // provider's name.
                        saveLastUser(mLoginNameLL.getEditTextContent());
                        // 登录成功,登录埋点
                        loginSuccess(mCommonActivity, dtoObj);
                    } else {
                        String thirdUnid = thirdLoginResultDTO.getThirdUnid();
                        BindPhoneActivity.startAction(mCommonActivity, intType, thirdUnid, BIND_ACTIVITY_CODE);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject errorContent) {
                return super.onFail(errorContent);
            }

            @Override
            public boolean onSysFail(JsonObject errorContent) {
                return super.onSysFail(errorContent);
            }
        });
    }

    /**
     * Converts the provider's gender text to a code: "男" gives "1", "女" gives "2", anything else
     * gives "3". The argument must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getStringGender(String i) {
        String s = "3";
        switch (i) {
            case "男":
                s = "1";
                break;
            case "女":
                s = "2";
                break;
        }
        return s;
    }

    /**
     * Maps the provider type string to the number sent to the server. The three listed strings
     * give 2, 1 and 3 in order, and any other value falls back to 1. A null type throws
     * NullPointerException in the switch.
     */
    private int getIntType(String s) {
        int i = 1;
        switch (s) {
            case "QQ":
                i = 2;
                break;
            case "WEIXIN":
                i = 1;
                break;
            case "SINA":
                i = 3;
                break;
        }
        return i;
    }

    /**
     * 页面
     */
    private void bindView() {
        // Sets texts and click handlers once the views exist, starts the page in SMS-code mode and
        // builds the agreement text. The back button is made visible only in custom mode, but its
        // listener is set either way. The forgot-password link appears only when the login config
        // enables it.
        final String appName = StaticApplication.getAppName();
        TextView text_app_name = findViewById(R.id.text_app_name);
        text_app_name.setText(appName);

        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }
        });

        boolean customMode = isCustomMode();

        View mLoginBackView = findViewById(R.id.login_back_btn);
        if (customMode) {
            mLoginBackView.setVisibility(View.VISIBLE);
        }
        mLoginBackView.setOnClickListener(mBackOnclickListener);
        View mLoginForgetPSView = findViewById(R.id.login_forget_pw_tv);
        if (loginConfig.isForgetPwd()) {
            mLoginForgetPSView.setOnClickListener(mForgetPWOnlickListener);
            mLoginForgetPSView.setVisibility(View.VISIBLE);
        } else {
            mLoginForgetPSView.setVisibility(View.GONE);
        }

        // Requesting a code needs a phone number that passes the layout's validity check. The user
        // type sent, "2" or "1", follows the selected tab.
        mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneValidStr = mLoginNameLL.getPhoneValidStr();
                if (TextUtils.isEmpty(phoneValidStr)) {
                    showErrorTip(mLoginNameET, R.string.tip_phone_number);
                } else {
                    mVerifyCodeCusLL.getCommonVertifyCode(phoneValidStr, isLegal ? "2" : "1");
                }
            }
        });

        mLoginBT.setOnClickListener(mLoginBTOnclickListener);
        mloginPwModeView.setOnClickListener(mloginPwModeOnclickListener);
        mLoginVerifycodeModeView.setOnClickListener(mLoginVerifycodeModeOnclickListener);
        mLoginRegisterView.setOnClickListener(mLoginRegisterOnclickListener);
        mLoginServerConfigView.setOnClickListener(mLoginServerConfigOnclickListener);

        // The page starts in SMS-code mode (mLoginType 0). This runs before initData fills the
        // account field.
        switchLoginMode(1);
        setProtocolView();

        // Posted so it runs after the current setup work. Screens shorter than MING_HEIGHT dp get
        // a MING_HEIGHT dp minimum; others get their own pixel height. Example: 1280 px at density
        // 2 is 640 dp, below 740, so the minimum becomes 1480 px.
        mLoginServerConfigView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content_ll = (ViewGroup) findViewById(R.id.content_ll);
                int screenHeight = SystemUtils.getScreenHeight(mCommonContext);// 当前手机
                // 当前手机高度小于MING_HEIGHT 设置成MING_HEIGHT
                content_ll.setMinimumHeight(SystemUtils.px2dip(LoginActivity.this.mCommonContext, screenHeight) < MING_HEIGHT ? SystemUtils.dip2px(LoginActivity.this.mCommonContext, MING_HEIGHT) : screenHeight);
            }
        });

    }

    /**
     * Builds the agreement line with two clickable spans. The six characters of 《用户协议》 open the
     * service agreement. The privacy_protocol text opens the privacy agreement, from a bundled
     * page when there is no network. Both indexOf calls find their text because the content is
     * assembled from those same pieces.
     */
    private void setProtocolView() {

        TextView textView = findViewById(R.id.tv_protocol);
        final String privacy_protocol = getString(R.string.privacy_protocol);
        String content = "登录即代表阅读并同意《用户协议》" + privacy_protocol;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int startPosition = content.indexOf("《用户协议》");
        int endPosition = content.indexOf(privacy_protocol);
        ClickableSpan spannable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        builder.setSpan(spannable, startPosition, startPosition + 6, 0);
        spannable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!SystemUtils.isNetConnected(mCommonContext)) {
                    ArticleDetailActivity.startAction(mCommonActivity, true, true, "secret_protocol.html", privacy_protocol);
                } else {
                    ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        builder.setSpan(spannable, endPosition, endPosition + privacy_protocol.length(), 0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from being tinted while pressed.
        textView.setHighlightColor(mCommonActivity.getResources().getColor(android.R.color.transparent));
        textView.setText(builder);
    }

    /**
     * Resets the class-wide success flag for this screen. It then fills the account field from the
     * KEY_DATA extra or, when that is empty, from the last saved user name, and puts the cursor at
     * the end.
     */
    private void initData() {
        loginSuccess = false;
        String loginName = "";
        if (getIntent() != null) {
            loginName = getIntent().getStringExtra("KEY_DATA");
        }
        if (StringUtils.isEmpty(loginName)) {
            loginName = SharedPreferencesUtil.get(mCommonContext, KEY_SP_USER_NAME, new String("")).toString();
        }
        if (!StringUtils.isEmpty(loginName)) {
            mLoginNameLL.getEditText().setText(loginName);
            Selection.setSelection(mLoginNameLL.getEditText().getText(), mLoginNameLL.getEditText().getText().length());
        }
        // ACComponentLogin accordingUserTypeStartLoginPage asks for the legal tab with userLoginType 2.
        if ("2".equals(getIntent().getStringExtra("userLoginType"))) {
            // The click goes through the listener that switchLeagl installed, so the full
            // personal-to-legal switch runs.
            mLegalLoginTV.performClick();
        }
    }

    /**
     * Handles results from pages launched here. Registration, phone binding and the MZT login
     * close this page on RESULT_OK. Code 1 is passed to the VPN manager. A binding that does not
     * return RESULT_OK makes the share component log the stored provider out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // VPN 回调
                vpnSetting.getSFManager().onActivityResult(requestCode, resultCode);
                break;
            case REGISTER_ACTIVITY_CODE: { // 注册成功,并去去登录
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
            }
            break;
            case BIND_ACTIVITY_CODE: { // 绑定手机号返回
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                } else {
                    // Reads the provider type saved in toNext; with nothing saved, the type
                    // parameter is left empty.
                    String logout = "ACComponentShare://method/thirdLoginOut?type=" + SharedPreferencesUtil.get(mCommonContext, "third_login_type", "");
                    ACUri uri = new ACUri(logout);
                    ACRouter.getACRouter().getmClient().invoke(mCommonContext, uri, new RouterCallback<Map<String, String>>() {
                        @Override
                        public void callback(Result<Map<String, String>> result) {

                        }
                    });
                }
            }
            break;
            case MZT_LOGIN_ACTIVITY_CODE:
                boolean mztLoginOK = (resultCode == Activity.RESULT_OK);
                if (mztLoginOK) {
                    finish();
                }
                break;
            case CERTFILE_REQUESTCODE:
                // data must be non-null whenever this branch runs.
                if (resultCode == Activity.RESULT_OK) {
                    CertUtils.fromUriGetRealPath(this, data.getData()).trim();
                }
                break;
            case DIALOG_CERTFILE_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    CertUtils.fromUriGetRealPath(this, data.getData()).trim();
                }
                break;
        }
    }

    /**
     * Picks the recovery page from the config's forgetPwdType. "verificationCode" passes the
     * account text and the tab, "email" passes only the account text, and any other value shows a
     * toast.
     */
    private View.OnClickListener mForgetPWOnlickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ("verificationCode".equals(loginConfig.getForgetPwdType())) {
                GetPasswordActivity.startAction(mCommonActivity, mLoginNameLL.getEditTextContent(), isLegal);
            } else if ("email".equals(loginConfig.getForgetPwdType())) {
                GetPasswordEmailActivity.startAction(mCommonActivity, mLoginNameLL.getEditTextContent());
            } else {
                ToastUtils.show(mCommonActivity, "暂不支持, 请联系客服");
            }
        }
    };

    /**
     * Hides the keyboard before finishing. Outside custom mode, onDestroy then exits the app
     * unless a login succeeded.
     */
    private View.OnClickListener mBackOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SystemUtils.hideSoftInput(mCommonActivity, 0);
            finish();
        }
    };

    /**
     * Logs a REGISTER statistics event through the router, then opens registration for the current
     * tab. A RESULT_OK from that page closes this one.
     */
    private View.OnClickListener mLoginRegisterOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 注册按钮 埋点

            ACRouter.getACRouter().getmClient().invoke(getApplicationContext(),
                    new ACUri("ACComponentItemStatistics" + "://method/setEvent?eventId=REGISTER&extraParamsJsonStr="),
                    new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });

            RegisterActivity.startAction(mCommonActivity, REGISTER_ACTIVITY_CODE, isLegal);
        }
    };

    /**
     * Opens the server settings page and tells it whether a default VPN URL is configured.
     */
    private View.OnClickListener mLoginServerConfigOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSetVPN = !TextUtils.isEmpty(CommonConfig.getVpnUrl());
            ServerConfigActivity.startAction(mCommonActivity, isSetVPN, LoginActivity.SERVER_CONFIG_ACTIVITY_CODE);
        }
    };

    /**
     * Note the inversion: switchLoginMode(1) shows SMS mode and sets mLoginType to 0, while
     * switchLoginMode(0) shows password mode and sets mLoginType to 1.
     */
    private View.OnClickListener mLoginVerifycodeModeOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchLoginMode(1);
        }
    };

    private View.OnClickListener mloginPwModeOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchLoginMode(0);
        }
    };

    /**
     * Validates the account against the configured login types in a fixed priority. "6" needs any
     * text, "7" needs text that passes the mail check, "5" needs a valid phone number, and
     * otherwise any text will do. Example: a config of ["5","7"] applies the mail rule, because
     * "7" is tested before "5". If the VPN option is on but the VPN is offline, it opens server
     * settings instead of logging in.
     */
    private View.OnClickListener mLoginBTOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<String> loginType = loginConfig.getLoginType();
            String userNmae = "";
            if (loginType.contains("6")) {
                userNmae = mLoginNameLL.getEditTextContent();
                if (TextUtils.isEmpty(userNmae)) {
                    showErrorTip(mLoginNameET, R.string.hint_account);
                    mLoginNameET.requestFocus();
                    return;
                }
            } else if (loginType.contains("7")) {
                userNmae = mLoginNameLL.getEditTextContent();
                if (StringUtils.isEmpty(userNmae)) {
                    showErrorTip(mLoginNameET, R.string.hint_account);
                    mLoginNameET.requestFocus();
                    return;
                }
                if (!ValidUtils.isMailValid(userNmae)) {
                    showErrorTip(mLoginNameET, R.string.tip_account_error);
                    mLoginNameET.requestFocus();
                    return;
                }
            } else if (loginType.contains("5")) {
                userNmae = mLoginNameLL.getPhoneValidStr();
                if (TextUtils.isEmpty(userNmae)) {
                    showErrorTip(mLoginNameET, R.string.tip_phone_number);
                    mLoginNameET.requestFocus();
                    return;
                }
            } else {
                userNmae = mLoginNameLL.getEditTextContent();
                if (TextUtils.isEmpty(userNmae)) {
                    showErrorTip(mLoginNameET, R.string.tip_account_error);
                    mLoginNameET.requestFocus();
                    return;
                }
            }

            // vpnSetting is non-null here because initVPNSetting assigned it under the same flag
            // during onCreate.
            if (CommonConfig.vpnSetting) {
                if (vpnSetting.getSFManager().queryStatus() != IConstants.VPNStatus.VPNONLINE) {
                    ToastUtils.show(mCommonActivity, "请配置VPN服务");
                    //VPN未登录时，跳转至服务器配置页面
                    boolean isSetVPN = !TextUtils.isEmpty(CommonConfig.getVpnUrl());
                    ServerConfigActivity.startAction(mCommonActivity, isSetVPN, LoginActivity.SERVER_CONFIG_ACTIVITY_CODE);
                    return;
                }
            }

            // The second field is read by mode and handed to the matching request, which checks it
            // for emptiness itself.
            String content = getContentByLoginStatus(mLoginType);
            switch (mLoginType) {
                case 0:
                    // 短信登录
                    smsCodeLogin(userNmae, content);
                    break;
                case 1:
                    // 密码登录
                    login(userNmae, content);
                    break;
            }
        }
    };

    /**
     * 密码模式 和 验证码模式 切换
     */
    private void switchLoginMode(int loginMode) {
        // Shows one mode's fields, sets mLoginType and re-types the account field. Unless the
        // config is phone-only (just "5"), the field's text is stashed and the other mode's stash
        // is restored, keeping a phone number from SMS mode apart from a user name from password
        // mode. A stash that is still null clears the field; with a phone-only config both modes
        // share the text.
        switch (loginMode) {
            case 0: { // 密码模式 和 取消密码模式
                mLonginPasswordLL.setVisibility(View.VISIBLE);
                mVerifyCodeByPasswordLL.setVisibility(View.VISIBLE);
                if (loginConfig.isVerificationCode()) {
                    mLoginVerifycodeModeView.setVisibility(View.VISIBLE);
                } else {
                    mLoginVerifycodeModeView.setVisibility(View.GONE);
                }
                mloginPwModeView.setVisibility(View.GONE);
                mVerifyCodeLL.setVisibility(View.GONE);
                findViewById(R.id.login_register_tip).setVisibility(View.GONE);
                mLoginType = 1;
                // In password mode the phone prefix stays visible only for a phone-only config.
                if (loginConfig.getLoginType().contains("5") && loginConfig.getLoginType().size() == 1) {
                    findViewById(R.id.text_phone_prefix).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.text_phone_prefix).setVisibility(View.GONE);
                    lastPhone = mLoginNameET.getText();
                    mLoginNameET.setText(lastLoginName);
                }
                swithcLoginNameType(loginConfig.getLoginType());
            }
            break;
            case 1: { // 验证码模式 取消验证码模式
                mVerifyCodeByPasswordLL.setVisibility(View.GONE);
                mLonginPasswordLL.setVisibility(View.GONE);
                mLoginVerifycodeModeView.setVisibility(View.GONE);
                mloginPwModeView.setVisibility(View.VISIBLE);
                mVerifyCodeLL.setVisibility(View.VISIBLE);
                findViewById(R.id.login_register_tip).setVisibility(View.VISIBLE);
                findViewById(R.id.text_phone_prefix).setVisibility(View.VISIBLE);
                mLoginType = 0;
                if (!loginConfig.getLoginType().contains("5") || loginConfig.getLoginType().size() != 1) {
                    lastLoginName = mLoginNameET.getText();
                    mLoginNameET.setText(lastPhone);
                }
                switchToPhoneType();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 验证码模式  自带手机号文字
     */
    private void switchToPhoneType() {
        // SMS login always takes a phone number, so the field gets the "5" rules (numeric input,
        // up to 11 digits) whatever the config says.
        List<String> loginType = new ArrayList<>();
        loginType.add("5");
        swithcLoginNameType(loginType);
        mLoginNameET.setHint(R.string.hint_account);
    }

    /**
     * 登录名输入框类型
     *
     * @param loginType
     */
    private void swithcLoginNameType(List<String> loginType) {
        // Checks types in the same priority as the login button: "6" allows 50 characters of text,
        // "7" allows 320 characters of text, and "5" allows 11 digits. A list matching none leaves
        // the input type and filters unchanged. setFilters replaces any earlier filter, and the
        // cursor is moved to the end of the current text.
        if (loginType.contains("6")) {
            mLoginNameET.setInputType(InputType.TYPE_CLASS_TEXT);
            mLoginNameET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else if (loginType.contains("7")) {
            mLoginNameET.setInputType(InputType.TYPE_CLASS_TEXT);
            mLoginNameET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(320)});
        } else if (loginType.contains("5")) {
            mLoginNameET.setInputType(InputType.TYPE_CLASS_NUMBER);
            mLoginNameET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        mLoginNameET.setSelection(mLoginNameET.getText().length());
    }

    /**
     * Returns an empty string for any mode other than 0 or 1.
     */
    private String getContentByLoginStatus(int loginType) {
        String content = "";
        switch (loginType) {
            case 0:
                content = mVerifyCodeET.getText().toString();
                break;
            case 1:
                content = mLonginPasswordCusLL.getEditTextContent();
                break;
        }
        return content;
    }

    /**
     * Checks in order for a non-empty code, then for the agreement; an unchecked agreement opens
     * the consent dialog instead of sending. The request carries the tab's user type and shows a
     * loading text. On success the account field is saved as the last user and loginSuccess runs.
     */
    private void smsCodeLogin(final String userName, final String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            showErrorTip(mVerifyCodeET, R.string.hint_validate_code);
        } else {
            if (!mAgreementCb.isSelected()) {
                SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
                tipNotCheckAgreement();
            } else {
                SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
                final long time = SystemClock.uptimeMillis();
                AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginByVerifyCode(mCommonActivity, userName, verifyCode, isLegal ? "2" : "1", "KEY_CLIENT_ID", new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object data) {
                        // Logs the milliseconds since the request started, once before and once
                        // after loginSuccess.
                        Log.e("test", (SystemClock.uptimeMillis() - time) + "ms");
                        saveLastUser(mLoginNameLL.getEditTextContent());
                        // 登录成功,登录埋点
                        loginSuccess(mCommonActivity, data);
                        Log.e("test", (SystemClock.uptimeMillis() - time) + "ms1");
                        return true;
                    }

                    @Override
                    public boolean onFail(Object response) {
                        // The failure response is cast to JsonObject. If it has a message, a
                        // LOGIN_FAIL statistics event is sent with it and the message shows as a
                        // toast. A missing or JSON-null message is logged as a no-network failure,
                        // with no toast.
                        JsonObject response1 = (JsonObject) response;
                        JsonElement errorMessage = response1.get("message");
                        if (errorMessage != null && !errorMessage.isJsonNull()) {
                            String errorMessageStr = errorMessage.getAsString();
                            // 登录失败,登录埋点
                            JsonObject params = new JsonObject();
                            params.addProperty("message", errorMessageStr);
                            String loginStat = "ACComponentItemStatistics://method/setEvent?eventId=LOGIN_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(params);
                            ACUri uri = new ACUri(loginStat);
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, uri, new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                }
                            });

                            showErrorTip(mVerifyCodeET, errorMessageStr);
                        } else {
                            // 无网络时,登录埋点
                            JsonObject params = new JsonObject();
                            params.addProperty("message", "无网络");
                            String loginStat = "ACComponentItemStatistics://method/setEvent?eventId=LOGIN_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(params);
                            ACUri uri = new ACUri(loginStat);
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, uri, new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                }
                            });
                        }
                        return true;
                    }
                }, getString(R.string.loading));
            }
        }
    }

    /**
     * Requires a password, then an image code, then the agreement, stopping at the first one
     * missing. The request carries the current uuid together with the typed image code.
     */
    private void login(final String userName, final String password) {
        if (TextUtils.isEmpty(password)) {
            showErrorTip(mLoginPassWordET, "请输入密码");
            return;
        }
        String imageVerFicationCode = login_image_verification_code_bill.getEditText().getText().toString();
        if (TextUtils.isEmpty(imageVerFicationCode)) {
            showErrorTip(login_image_verification_code_bill.getEditText(), "请输入图形验证码");
            return;
        }

        if (!mAgreementCb.isSelected()) {
            SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
            tipNotCheckAgreement();
        } else {
            SystemUtils.hideSoftInput(mCommonActivity, mAgreementCb, 0);
            final long time = SystemClock.uptimeMillis();
            Log.e("test", "login");
            AppResultHandler loginSucessHandler = new AppResultHandler() {
                @Override
                public boolean onSuccess(Object data) {
                    Log.e("test", (SystemClock.uptimeMillis() - time) + "ms");
                    SharedPreferencesUtil.save(mCommonActivity, "IM_PASSWORD", "####");
                    saveLastUser(mLoginNameLL.getEditTextContent());
                    // 登录成功,登录埋点
                    loginSuccess(mCommonActivity, data);
                    Log.e("test", (SystemClock.uptimeMillis() - time) + "ms1");
                    return true;
                }

                @Override
                public boolean onFail(Object response) {
                    JsonObject response1 = (JsonObject) response;
                    JsonElement errorMessage = response1.get("message");
                    if (errorMessage != null && !errorMessage.isJsonNull()) {
                        String errorMessageStr = errorMessage.getAsString();
                        // 登录失败,登录埋点
                        JsonObject params = new JsonObject();
                        params.addProperty("message", errorMessageStr);
                        String loginStat = "ACComponentItemStatistics://method/setEvent?eventId=LOGIN_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(params);
                        ACUri uri = new ACUri(loginStat);
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, uri, new RouterCallback() {
                            @Override
                            public void callback(Result result) {

                            }
                        });
                        showErrorTip(mLoginPassWordET, errorMessageStr);
                    } else {
                        // 无网络时,登录埋点
                        JsonObject params = new JsonObject();
                        params.addProperty("message", "无网络");
                        String loginStat = "ACComponentItemStatistics://method/setEvent?eventId=LOGIN_FAIL&extraParamsJsonStr=" + GsonUtil.getJsonStr(params);
                        ACUri uri = new ACUri(loginStat);
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, uri, new RouterCallback() {
                            @Override
                            public void callback(Result result) {
                            }
                        });
                    }
                    // Any failure loads a new image under a new uuid, so the next attempt sends a
                    // new uuid along with the newly shown image.
                    getPasswordVerificationImage();
                    return true;
                }
            };

            // 密码登录
            AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginByPassWord(mCommonActivity, userName, password, (isLegal ? "2" : "1"), "KEY_CLIENT_ID", uuid, imageVerFicationCode, loginSucessHandler, getString(R.string.loading));
        }
    }

    /**
     * Asks for consent, using the same two links as the agreement line. Confirming selects the
     * checkbox and clicks the login button again, so the whole validation and request run anew;
     * cancelling does nothing. Before the dialog shows, its message is replaced by the spanned
     * text on the content view.
     */
    private void tipNotCheckAgreement() {
        CustomDialog dialog = new CustomDialog.Builder(mCommonActivity)
                .setTitle("用户协议及隐私政策")
                .setMessage("为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》《隐私政策》")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mAgreementCb.setSelected(true);
                        mLoginBT.performClick();
                    }
                })
                .create();

        TextView contentView = (TextView) dialog.findViewById(R.id.pop_dialog_content);
        final String privacy_protocol = getString(R.string.privacy_protocol);
        String content = "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》" + privacy_protocol;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int startPosition = content.indexOf("《用户协议》");
        int endPosition = content.indexOf(privacy_protocol);
        ClickableSpan spannable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        builder.setSpan(spannable, startPosition, startPosition + 6, 0);
        spannable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!SystemUtils.isNetConnected(mCommonContext)) {
                    ArticleDetailActivity.startAction(mCommonActivity, true, true, "secret_protocol.html", privacy_protocol);
                } else {
                    ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mCommonContext, R.color.brandColor));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        builder.setSpan(spannable, endPosition, endPosition + privacy_protocol.length(), 0);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(mCommonActivity.getResources().getColor(android.R.color.transparent));
        contentView.setText(builder);
        dialog.show();
    }

    private void showErrorTip(EditText errorEd, int messageId) {
        showErrorTip(errorEd, getString(messageId));
    }

    /**
     * Moves focus to the field first, then shows a short toast; the field is not marked in any
     * other way.
     */
    private void showErrorTip(EditText errorEd, String message) {
        errorEd.requestFocus();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Common end of the SMS, password and bound third-party logins. It logs LOGIN_SUCCESS, parses
     * data through its toString into MobileLoginResultDTO and stores it as the session. It then
     * calls the initData, loginIM and loginCS methods of other components over the router. Finally
     * it finishes the given activity with RESULT_OK and sets the class-wide flag that onDestroy
     * reads.
     */
    public static void loginSuccess(Activity activity, Object data) {
        // 登录成功,登录埋点
        ACRouter.getACRouter().getmClient().invoke(activity,
                new ACUri("ACComponentItemStatistics" + "://method/setEvent?eventId=LOGIN_SUCCESS&extraParamsJsonStr="),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
        MobileLoginResultDTO loginInfo = GsonUtil.jsonToBean(data.toString(), MobileLoginResultDTO.class);
        // 初始化数据
        AppSessionUtils.getInstance().initSession(activity, loginInfo);
        // 登录成功后初始化Ecezt
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemEcezt://method/initData"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        // 登录成功,打开IM 登录
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemIM://method/loginIM"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });

        // 登录客服
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginCS"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });

        // The result, flag and finish come after the router calls, whose callbacks are empty, so
        // nothing here waits for those components.
        activity.setResult(Activity.RESULT_OK);
        LoginActivity.loginSuccess = true;
        SystemUtils.hideSoftInput(activity, 0);
        activity.finish();
    }

    /**
     * 开始显示错误提示动画
     *
     * @param view
     */
    public static void startShowErrorTipAni(View view) {
        // AnimatorSet.setDuration applies to each child animation, so the view fades in over 2000
        // ms and then out over another 2000 ms, 4000 ms in all.
        ObjectAnimator alphaOn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator alphaOff = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(alphaOn,alphaOff);
        set.setDuration(2000);
        set.start();
    }

    /**
     * Static writer for the same preference key that initData reads to prefill the account field.
     */
    public static void saveUserName(Context context, String message) {
        SharedPreferencesUtil.save(context, KEY_SP_USER_NAME, message);
    }

    //记住登录用户
    private void saveLastUser(String phone) {
        // Writes the key that initData prefills from; loginErrorCallback blanks it again.
        SharedPreferencesUtil.save(this, KEY_SP_USER_NAME, phone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Unsubscribes first, so no router message reaches a destroyed page. A logged-in session is
     * invalidated when the config needs a new-device check and the user's getUserBandDevice() is
     * 0. Any callback stored under this class name receives the success flag and is then removed.
     * Outside custom mode, leaving without a login exits the application.
     */
    @Override
    protected void onDestroy() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginError", loginErrorCallback);

        if (AppSessionUtils.getInstance().isLogin(this)) {
            MobileLoginResultDTO loginInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(this);
            // 需要新设备验证但未绑定设备时,置为未登录状态
            LoginConfig loginConfig = new LoginConfig();
            if (loginConfig.isNeedNewDevice() && loginInfo.getUserBandDevice() == 0) {
                AppSessionUtils.getInstance().invalidate(this);
            }
        }
        RouterCallback callback = getRouterCallback(getClass().getName());
        if (callback != null) {
            callback.callback(new RouterCallback.Result(0, null, loginSuccess));
            removeRouterCallback(getClass().getName());
        }

        // 非 customerMode 下未登录就销毁登录页,直接退出应用
        if (!isCustomMode() && !loginSuccess) {
            StaticApplication.exit();
        }

        super.onDestroy();
    }

    /**
     * customerMode 配置
     */
    private boolean isCustomMode() {
        // Custom mode is on when there is no app config, or when its customerMode value, which
        // defaults to "true", equals "true". Only then is the back button shown and an unfinished
        // login allowed to close just this page.
        return StaticApplication.appConfig == null || StaticApplication.getString(StaticApplication.appConfig, "customerMode", "true").equals("true");
    }

    // 用户登录 路由回调
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            // Only a message of exactly "true" counts; any other message leaves the page open.
            if ("true".equals(result.getMsg())) {
                loginSuccess = true;
                LoginActivity.this.finish();
            }
        }
    };

    // 登录错误 路由回调
    private RouterCallback loginErrorCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            // Clears both inputs and the saved name, so the next visit is not prefilled with the
            // failed account.
            mLoginNameET.setText("");
            mLoginPassWordET.setText("");
            SharedPreferencesUtil.save(mCommonActivity, KEY_SP_USER_NAME, "");
        }
    };

}
