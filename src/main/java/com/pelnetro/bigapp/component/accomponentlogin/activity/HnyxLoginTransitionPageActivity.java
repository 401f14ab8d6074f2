/*
 * Takes a user-info JSON string from its Intent, shows a loading view and sends the string through
 * AppLoginAPI.hnyxLogin. Success goes to LoginActivity.loginSuccess, both failure callbacks show
 * the error view, and refresh runs the same request again.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;

/**
 * @desc: 第三方平台统一登录跳转入口
 */
public class HnyxLoginTransitionPageActivity extends CommonActivity {
    private String mUserInfoJson;

    public static void statrAction(Context context, String userInfoJson) {
        Intent intent = new Intent(context, HnyxLoginTransitionPageActivity.class);
        // A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_DATA", userInfoJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hnyx_login_transition_page);
        initData();
        login();
    }

    private void initData() {
        getUserInfo(getIntent());
    }

    private void getUserInfo(Intent intent) {
        // Read with getSerializableExtra and cast, which works because statrAction puts a String.
        // A missing extra gives null, which is passed on unchanged.
        mUserInfoJson = (String) intent.getSerializableExtra("KEY_DATA");
    }

    private void login() {
        showLoadingView();
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).hnyxLogin(mCommonContext, mUserInfoJson, "KEY_CLIENT_ID", new AppResultHandler() {
            @Override
            public boolean onSuccess(Object result) {
                LoginActivity.loginSuccess(mCommonActivity,result);
                return super.onSuccess(result);
            }

            @Override
            public boolean onFail() {
                // Both failure overloads switch to the error view, from which refresh can retry.
                showErrorView();
                return super.onFail();
            }

            @Override
            public boolean onFail(Object result) {
                showErrorView();
                return super.onFail(result);
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        login();
    }
}
