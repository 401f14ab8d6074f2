/*
 * Face-authentication failure screen. It shows a failure reason fetched from the server, and its
 * retry button restarts authentication before closing itself. startAction passes the auth route
 * scheme and auth info as extras. On retry, an empty scheme falls back to FaceSelectActivity with
 * the auth info. A non-empty scheme is invoked as a "startAuth" route with the FAIL status code
 * and request code 20.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.StringUtil;

public class FaceAuthFailActivity extends CommonActivity {
    private int type;
    private String targetName;
    /**
     * Forwarded to FaceSelectActivity when retry has no route scheme to use.
     */
    private String authInfo;
    /**
     * Router scheme of the auth method to retry. When it is empty, retry shows the face-method
     * selection screen instead.
     */
    private String authWay;

    /**
     * Both extras travel under the public keys below, which onCreate reads back.
     */
    public static void startAction(Activity activity, String authWay,String authInfo) {
        Intent intent = new Intent(activity, FaceAuthFailActivity.class);
        intent.putExtra(KEY_AUTH_WAY,authWay);
        intent.putExtra(KEY_AUTH_INFO,authInfo);
        activity.startActivity(intent);
    }

    public static final String KEY_AUTH_WAY = "KEY_AUTH_WAY";
    public static final String KEY_AUTH_INFO = "KEY_AUTH_INFO";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_certification_result_fail, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
        // When there is no intent, every field keeps its default (null or 0).
        if (getIntent() != null) {
            targetName = getIntent().getStringExtra("KEY_DATA");
            type = getIntent().getIntExtra("id", 0);
            authInfo = getIntent().getStringExtra(KEY_AUTH_INFO);
            authWay = getIntent().getStringExtra(KEY_AUTH_WAY);
        }
        View button =  findViewById(R.id.retry_bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemainCallBack(true);
                if(StringUtil.isEmpty(authWay)){
                    FaceSelectActivity.startAction(mCommonActivity,authInfo);

                }else{
                    // 以失败状态重新发起指定方式的认证
                    String uri = authWay + "://method/startAuth?authStatus=" + AuthStatusType.FAIL.getCode()+"&requestCode=20";
                    // The route result is ignored by the empty callback.
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(uri), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                        }
                    });
                }
                // Runs in both branches, so this screen closes once the retry has been launched.
                finish();
            }
        });
        initData();
    }

    private void initData(){
        // The reason is fetched asynchronously. Until onSuccess runs, the fail_reason view shows
        // whatever the layout provides.
        PersonalAuthApi.getAuthFailReason(this, 2, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object httpData, JsonObject jsonObject) {
                super.onSuccess(httpData, jsonObject);
                TextView tvReason = (TextView) findViewById(R.id.fail_reason);
                // A JsonPrimitive is read with getAsString because toString would add JSON quotes
                // around a string. Other values are shown through toString.
                if(httpData instanceof JsonPrimitive){
                    tvReason.setText(((JsonPrimitive) httpData).getAsString());
                }else{
                    tvReason.setText(httpData.toString());
                }

            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                // Keeps the handler's default system-failure behaviour.
                return super.onSysFail(jsonObject);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                // Returns true without touching the view, so on a failure response the reason text
                // is left as it was.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
