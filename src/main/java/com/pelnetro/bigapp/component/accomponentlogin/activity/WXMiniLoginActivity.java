/*
 * Screen that starts an external authorization login through the ACComponentShare router component
 * and then completes the app session. onCreate subscribes the callback field to the
 * "ACComponentShare"/"WXMINI" subject, and onDestroy removes it with the same names and instance,
 * so the listener lives only as long as the activity. The auth button calls the
 * "launchWXMiniLogin" method on that component, but only while the agreement checkbox is selected.
 * The token that component later publishes seeds a session, and autoLogin exchanges that session
 * for full login data. The other click targets go back, toggle consent, or open the agreement and
 * privacy pages.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.pelnetro.innochina.entity.params.user.LoginParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 微信小程序授权登录页面
 */
public class WXMiniLoginActivity extends CommonActivity implements View.OnClickListener  {

    private FontIconText mBackBtn;
    private ImageView mImgLogo;
    private TextView mTvAppname;
    private Button mAuthBtn;
    /**
     * Agreement checkbox. Its selected state is the consent flag that onClick checks before
     * launching authorization.
     */
    private ImageView mImgCheckbox;
    private TextView mTvAgreement;
    private TextView mTvPrivacy;



    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void startAction(Context context) {
        Intent starter = new Intent(context, WXMiniLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxminilogin);
        setCenterTitle("授权登录");
        // Subscribing here, before any button can be tapped, makes sure callback receives the
        // token published after authorization.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentShare", "WXMINI", callback);
        bindView();
    }

    private void bindView() {
        mBackBtn = findViewById(R.id.back_btn);
        mImgLogo = findViewById(R.id.img_logo);
        mTvAppname = findViewById(R.id.tv_appname);
        mAuthBtn = findViewById(R.id.auth_btn);
        mImgCheckbox = findViewById(R.id.img_checkbox);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvPrivacy = findViewById(R.id.tv_privacy);

        mBackBtn.setOnClickListener(this);
        mAuthBtn.setOnClickListener(this);
        mImgCheckbox.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        // The checkbox starts selected, so the auth button works right away unless the user clears
        // it.
        mImgCheckbox.setSelected(true);
        mTvAppname.setText(StaticApplication.getAppName());
        // The service_protocol resource is a format pattern that takes the app name. For example,
        // a pattern with one %s yields the agreement label with the app name filled in.
        String service_protocol = String.format(getString(R.string.service_protocol),StaticApplication.getAppName());
        mTvAgreement.setText(service_protocol);

    }

    /**
     * Receives the token string published on the WXMINI subject and ignores null or empty values.
     * A non-empty token becomes the only field of a fresh LoginResultDTO and is stored as the
     * session before autoLogin sends its request.
     */
    private RouterCallback callback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            String token = result.getData();
            if (!TextUtils.isEmpty(token)) {
                LoginResultDTO dto = new LoginResultDTO();
                dto.setUserTokenId(token);
                AppSessionUtils.getInstance().initSession(mCommonContext, dto);
                autoLogin();
            }
        }
    };


    /**
     * A null response or a failure invalidates the token-only session created in the callback. Otherwise
     * loginOnSucess (with no handler) and LoginActivity.loginSuccess both run. The push client id
     * falls back to "" when nothing is stored under "KEY_CLIENT_ID".
     */
    private void autoLogin() {
        LoginParams loginParams = new LoginParams();
        // The cast assumes the preference holds a String. A missing entry yields "".
        loginParams.setPushClientId((String) SharedPreferencesUtil.get(mCommonActivity, "KEY_CLIENT_ID", ""));
        String url = CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/auto-login");
        AppHttpUtils.postJson(mCommonActivity, url, loginParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject msg) {
                if (data == null) {
                    AppSessionUtils.getInstance().invalidate(mCommonActivity);
                } else {
                    // With a null handler, loginOnSucess either opens device selection or commits
                    // the session and finishes this activity. LoginActivity.loginSuccess then
                    // receives the same data.
                    AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginOnSucess(mCommonActivity,data, null);
                    LoginActivity.loginSuccess(mCommonActivity, data);
                }
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                AppSessionUtils.getInstance().invalidate(mCommonActivity);
                return super.onSysFail(response);
            }

            @Override
            public boolean onFail(JsonObject response) {
                AppSessionUtils.getInstance().invalidate(mCommonActivity);
                return super.onFail(response);
            }
        });
    }

    /**
     * Fetches the auth-info list and drives the base activity's loading and error views. Success
     * hides the loading view, and both failure kinds show the error view. Each override still
     * defers to the default handler.
     */
    private void initData() {
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-info/list");
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject msg) {
                super.onSuccess(data, msg);
                hideLoadingView();
            }

            @Override
            public boolean onFail(JsonObject response) {
                showErrorView();
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                showErrorView();
                return super.onSysFail(response);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Views without a matching branch do nothing.
        int id = v.getId();
        if (id == R.id.back_btn) {
            goBack();

        } else if (id == R.id.img_checkbox) {
            // 是否选中协议多选框
            mImgCheckbox.setSelected(!mImgCheckbox.isSelected());

        } else if (id == R.id.tv_agreement) {
            // 查看用户协议
            ArticleDetailActivity.startAction(mCommonActivity,"",true,CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement"));

        } else if (id == R.id.tv_privacy) {
            // 查看隐私政策
            if (!SystemUtils.isNetConnected(mCommonContext)) {
                // Offline, the privacy policy comes from the bundled secret_protocol.html page
                // with a fixed title. Online, it is loaded from the server's privacy-agreement
                // article.
                ArticleDetailActivity.startAction(mCommonActivity, true, true, "secret_protocol.html", "《隐私政策》");
            } else {
                ArticleDetailActivity.startAction(mCommonActivity, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
            }

        } else if (id == R.id.auth_btn) {
            // 授权按钮
            if (!mImgCheckbox.isSelected()) {
                // Without consent, a toast asks the user to agree, and authorization is not
                // launched.
                ToastUtils.show(mCommonActivity,"请先阅读并同意《用户协议》与《隐私政策》");
                return;
            }

            try {
                URLEncoder.encode("components/ACComponentMiniLoginSCDY/authorize-app-login?origin=app", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Launching is fire-and-forget: the invoke callback ignores its result, and the
            // outcome arrives later through the WXMINI subscription.
            ACUri miniLoginUri = new ACUri("ACComponentShare://method/launchWXMiniLogin");
            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, miniLoginUri, new RouterCallback() {
                @Override
                public void callback(Result result) {

                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription so the component no longer calls into this destroyed activity.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentShare", "WXMINI", callback);
    }
}
