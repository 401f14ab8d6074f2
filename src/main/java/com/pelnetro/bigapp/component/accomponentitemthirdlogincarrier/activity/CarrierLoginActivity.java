/*
 * Runs carrier one-click login: onCreate makes sure the phone-state permission is granted,
 * preLogin asks the YJYZ SDK for a pre-login token, and on success login opens the SDK's styled
 * authorization dialog. A completed authorization is exchanged with the app's server, and a
 * successful response saves the session, notifies other components through the router, and closes
 * the screen. Each outcome stores a status code (-1 success, 1 cancel, 2 other login or failure)
 * and hands it once to the RouterCallback registered under this class's name. onDestroy uses that
 * status and the launch source to decide whether the whole application exits.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Const;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Initializer;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.R;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.params.OneClickLoginParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.LoadingDialog;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZResult;
import com.out.proxy.yjyz.entity.UiConfig;
import com.out.proxy.yjyz.entity.UiConfigBuilder;
import com.out.proxy.yjyz.exception.YJYZException;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营商一键登录
 */

public class CarrierLoginActivity extends Activity {

    /**
     * Intent extra key for the identity type; the value is sent to the server unchanged.
     */
    private static final String IDENTITY_TYPE_TAG = "IDENTITY_TYPE_TAG";
    /**
     * Static registry of result callbacks keyed by id that outlives any activity instance;
     * setCallBack only looks up this class's fully qualified name, so a caller must register under
     * that key to receive a result.
     */
    private static Map<String, RouterCallback> routerCallbackHashMap = new HashMap<String, RouterCallback>();
    /**
     * Loading dialog shown during pre-login; it is nulled once pre-login succeeds or fails.
     */
    LoadingDialog dialog;
    private String identityType;
    /**
     * Guards the Wi-Fi reset in dealWithOppo so it runs at most once per activity instance.
     */
    private boolean isFirstTime = true;
    private boolean isSupportLogin = false;
    /**
     * False only while an SDK pre-login request is outstanding; either outcome sets it back to
     * true.
     */
    private boolean isPreLoginDone = true;
    /**
     * Set only after the server accepts the login; onDestroy reads it so a successful login never
     * exits the app.
     */
    private boolean loginSuccess = false;

    /**
     * Launches with a given identity type; FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it.
     */
    public static void startAction(Context context, String identityType) {
        android.content.Intent intent = new android.content.Intent(context, CarrierLoginActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IDENTITY_TYPE_TAG, identityType);
        context.startActivity(intent);
    }

    /**
     * Last outcome passed to setCallBack: starts at 1, becomes 2 for other-login and failure
     * paths, 1 for cancel, -1 for success.
     */
    private int status = 1;
    /**
     * 1 when launched through startActionFormDefault, otherwise 0; only a non-zero value lets
     * onDestroy exit the app.
     */
    private int sourseType = 0;

    /**
     * Default entry: sets sourseType to 1 and passes no identity type, so onCreate falls back to
     * "1".
     */
    public static void startActionFormDefault(Context context) {
        android.content.Intent intent = new android.content.Intent(context, CarrierLoginActivity.class);
        intent.putExtra("sourseType", 1);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tlc_activity_carrier_login);

        identityType = getIntent().getStringExtra(IDENTITY_TYPE_TAG);

        // A missing or empty extra becomes identity type "1".
        if (TextUtils.isEmpty(identityType)) {
            identityType = "1";
        }

        sourseType = getIntent().getIntExtra("sourseType", 0);

        isSupportLogin = YJYZ.isSupportLogin();

        if (dialog == null) {
            dialog = new LoadingDialog(this, "");
        }

        // With the permission already granted the flow starts at once; otherwise it continues in
        // onRequestPermissionsResult.
        if (PermissionUtils.isREAD_PHONE_STATE(this)) {

            isSupportLogin = YJYZ.isSupportLogin();
            preLogin();
        } else {
            // Runtime permission requests exist only from API 23; request code 0 is not checked in
            // the result handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                        }, 0);
            }
        }
    }


    /**
     * Gets the carrier pre-login token with a 5000 ms timeout; the SDK callback routes failure to
     * preErr and success to preSuccess.
     */
    private void preLogin() {
        // A pre-login already marked successful in Const is consumed here: the flag is cleared so
        // it is used once, and the flow goes straight to login without showing the dialog.
        if (Const.isIsPreLoginSuccess()) {
            Const.setIsPreLoginSuccess(false);
            preSuccess();
            return;
        }

        dialog.show();
        isPreLoginDone = false;
        YJYZ
                .preLogin()
                //运营商sdk默认样式
                .defaultImpl()
                .setDebug(true)
                //请求超时时间
                .setTimeOut(5000)
                .disableOperator(false, false, false)
                //将返回的 json 根据 Callback 回调分发
                .getToken(callback -> {
                    //预登录失败的回调
                    callback.onError(err -> preErr(err));
                    //预登录成功的回调
                    callback.onComplete(result -> {//预登录成功调取登录
                        preSuccess();
                    });
                });
    }

    /**
     * Ends the pre-login phase by dismissing and releasing the dialog, then opens the
     * authorization UI.
     */
    private void preSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        isPreLoginDone = true;
        login();
    }

    /**
     * Builds the dialog-style authorization page and opens it; the SDK callback maps other-login
     * to status 2, cancel to status 1, completion to the server exchange and errors to loginErr.
     */
    private void login() {
        //手机号码长度
        String phone = "134****3428";
        // The masked sample number is only measured, so that the phone label can be centred
        // horizontally.
        int sw = SystemUtils.getScreenWidth(this);

        Rect bounds = new Rect();
        TextPaint textPaint = new TextPaint();
        //字体大小
        textPaint.setTextSize(SystemUtils.sp2px(this, 25));
        textPaint.getTextBounds(phone, 0, phone.length(), bounds);
        int pw = bounds.width();
        // Horizontal centring offset in pixels; for a 1080 px screen and a 300 px wide string,
        // left = (1080 - 300) / 2 = 390, which is converted to dip for setPhoneLeftMargin.
        int left = (sw - pw) / 2;

        StaticApplication.getAppName();

        UiConfig build = new UiConfigBuilder()
                //登录按钮自定义样式，替换默认背景图片
                .setLoginBtnImgDrawable(getResources().getDrawable(R.drawable.selector_button_linear))
                //登录方式切换按钮隐藏和展示
                .setSwitchAccHidden(true)
                //标题栏中返回键相对父布局右边距，可用作还回键位置微调
                .setNavReturnImgDrawableRightMargin(10)
                //是否隐藏导航栏
                .setNavHidden(false)
                // 标题栏是否透明且沉浸
                .setStatusBarTransparent(true)
                // 标题栏是否透明且沉浸
                .setStatusBarTransparent(true)
                .setLogoHidden(true)
                //获取背景图片Drawable
                .setBackgroundImgDrawable(ContextCompat.getDrawable(this, R.drawable.login_tlc_shape_login_form_bg))
                .setNavReturnImgDrawableHidden(false)
                .setDialogMaskBackgroundClickReturn(true)
                .setDialogAlignBottom(true)
                .setDialogTheme(true)
                .setPhoneAlignParentRight(false)
                .setPhoneAlignParentRight(false)
                .setDialogTheme(true)
                //切换账号是否隐藏
                .setSwitchAccHidden(true)
                //checkbox框
                .setCheckboxHidden(true)
                .setStartActivityAnim(R.anim.third_from_top_to_bottom, R.anim.third_from_top_to_bottom)
                .setFinishActivityAnim(R.anim.third_from_top_to_bottom, R.anim.third_from_top_to_bottom)
                .setLogoHidden(true)
                . setCheckboxDefaultState(true)
                //协议
                //用户协议开头文本
                .setPrivacyTextStart("点击一键登录表示您已阅读并同意")
                //用户协议结尾文本
                .setPrivacyTextEnd(" ")
                //移动协议
                .setPrivacyCmccText("《中国移动认证服务条款》")
                //联通协议
                .setPrivacyCuccText("《中国联通认证服务条款》")
                //电信协议
                .setPrivacyCtccText("《中国电信认证服务条款》")
                // 获取隐私条款文本是否对齐左边
                .setPrivacyGravityLeft(false)
                .setPrivacyTopMargin(160)
                .setDialogTheme(true)
                .setLogoHidden(true)
                // logo距离父布局左边 Margin
                .setLogoLeftMargin(138)
                // logo距离父布局顶部 Margin
                .setLogoTopMargin(1)
                .setPhoneTopMargin(10)
                // 获取登录左边margin
                .setPhoneLeftMargin(SystemUtils.px2dip(this, left))
                // 获取登录文本大小
                .setPhoneSize(25)
                // 获取Slogan相对父布局顶部margin
                .setSloganTopMargin(65)
                // 获取登录按钮相对父布局顶部margin
                .setLoginBtnTopMargin(100)
                // 获取协议相对父布局顶部margin
                .setPrivacyTopMargin(190)
                .setDialogHeight(330)
                .build();

        // Opens the authorization page with the configuration above; autoDismissAuthActivity is
        // false, and this class closes the page itself through finishAuthActivity in loginSuccess
        // and goResultActivity.
        YJYZ.login()
                .defaultImpl()
                .setUiConfig(build, null)
                //关闭授权界面后是否主动清理资源
                .autoDismissAuthActivity(false)
                .openAuth(callback -> {
                    callback.onOtherLogin(() -> {
                        setCallBack(2);
                        goResultActivity();
                    });
                    callback.onCancel(() -> {
                        setCallBack(1);
                        goResultActivity();
                    });
                    callback.onComplete(result -> {
                        loginSuccess(result);
                    });
                    callback.onError(err -> {
                        loginErr(err);
                    });
                    // A third-party button result from the authorization page is ignored.
                    callback.authActivityOtherCallback(weChatButtonResult -> {
                    });
                });
    }

    /**
     * Records the outcome and delivers it once: after the registered callback receives Result(0,
     * null, status) it is removed, so later calls only update the status field.
     */
    private void setCallBack(int status) {
        this.status = status;
        RouterCallback routerCallback = getRouterCallback(getClass().getName());
        if (routerCallback != null) {
            routerCallback.callback(new RouterCallback.Result(0, null, status));
            removeRouterCallback(getClass().getName());
        }
    }

    /**
     * 登录成功 返回数据
     */
    private void loginSuccess(YJYZResult result) {
        // A null result ends the method without finishing the activity or setting a status.
        if (result == null) {
            return;
        }

        // The auth page is closed before the server exchange starts. This activity stays open
        // until the HTTP handlers below finish it.
        try {
            // Any exception from closing the auth page is swallowed so the server exchange still
            // runs.
            YJYZ.finishAuthActivity();
        } catch (Exception e) {
        }

        Log.d("TAG", result.toJSONString());

        //用于自己的服务端 换号
        String url = CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/one-click-login");
        OneClickLoginParams oneClickLoginParams = new OneClickLoginParams();
        oneClickLoginParams.setAppkey(Const.APP_KEY);
        oneClickLoginParams.setAppSecret(Const.APP_SECRET);

        // 运营商类型
        oneClickLoginParams.setOperatorType(result.getOperator());
        // 校验流水号
        oneClickLoginParams.setOperatorToken(result.getSeqId());
        //令牌
        oneClickLoginParams.setToken(result.getTag());
        //身份类型
        oneClickLoginParams.setIdentityType(identityType);

        // Push client id saved under KEY_CLIENT_ID, or an empty string when none is stored.
        oneClickLoginParams.setPushClientId((String) SharedPreferencesUtil.get(CarrierLoginActivity.this, "KEY_CLIENT_ID", ""));
        // Every handler ends in goResultActivity, so the activity closes whatever the server
        // answers.
        AppHttpUtils.postJson(this, url, oneClickLoginParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject json) {
                super.onSuccess(response, json);
                ToastUtils.show(CarrierLoginActivity.this, "登录成功");
                // The response object's toString output is parsed back into a
                // MobileLoginResultDTO.
                MobileLoginResultDTO loginResultDTO = GsonUtil.jsonToBean(response.toString(), MobileLoginResultDTO.class);
                // 保存用户帐号
                SharedPreferencesUtil.save(CarrierLoginActivity.this,
                        "KEY_SP_USER_NAME", loginResultDTO.getPhone());
                // 同步到应用
                AppSessionUtils.getInstance().initSession(CarrierLoginActivity.this, loginResultDTO);
                // The flag and status -1 are set before the static loginSuccess finishes the
                // activity, so onDestroy will not exit the app.
                loginSuccess = true;
                setCallBack(-1);
                // 获取登录成功，统计上传
                loginSuccess(CarrierLoginActivity.this, loginResultDTO);
                // The static loginSuccess has already called finish; this call also closes the
                // auth page and plays the closing animation.
                goResultActivity();
            }

            @Override
            public boolean onFail(JsonObject json) {
                // Server code 2040124 means one-click login is unavailable: the toast asks for
                // another method, status 2 is reported, and returning true tells the base handler
                // that the failure is dealt with.
                if (json.get("code").getAsInt() == 2040124) {//一键登录不可用
                    ToastUtils.show(CarrierLoginActivity.this, "一键登录失败，请使用其他登录方式");
                    setCallBack(2);
                    goResultActivity();
                    return true;
                }
                // Other failures keep the base handler's result and still close the screen.
                boolean handled = super.onFail(json);
                goResultActivity();
                return handled;
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                boolean handled = super.onSysFail(json);
                goResultActivity();
                return handled;
            }
        });
    }

    /**
     * Shared post-login step: fires four router invocations whose results are ignored, publishes
     * loginStatusChanged and homeRefresh, then finishes the given activity with RESULT_OK. It is
     * called above with the MobileLoginResultDTO as a LoginResultDTO.
     */
    public static void loginSuccess(Activity activity, LoginResultDTO loginResultDTO) {
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=LOGIN_SUCCESS&extraParamsJsonStr="), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemEcezt://method/initData"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemIM://method/loginIM"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginCS"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        // Notifies observers that the login status is now true.
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result(0, "true", "true"));
        SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeRefresh").notify(new RouterCallback.Result(0, "", ""));

        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined because only READ_PHONE_STATE is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Support is checked again now that the permission is granted; without support the
            // user is told and status 2 is reported before closing.
            isSupportLogin = YJYZ.isSupportLogin();
            if (isSupportLogin) {
                preLogin();
            } else {
                Toast.makeText(this, "当前不支持本机登录操作", Toast.LENGTH_SHORT).show();
                setCallBack(2);
                finish();
            }
        } else {
            // Denial is reported as status 2 so the caller can offer another login method, and
            // onDestroy will not exit the app for it.
            ToastUtils.show(this, "权限被禁用");
            setCallBack(2);
            finish();
        }
    }

    /**
     * 登录错误
     */
    private void loginErr(YJYZException err) {

        // Authorization errors show one generic toast whatever the code, may reset Wi-Fi, report
        // status 2 and close.
        Log.e("TAG", "preLogin failed", err);
        int code = err.getCode();
        String msg = err.getMessage();
        Throwable cause = err.getCause();
        String causeStr = null;
        if (cause != null) {
            causeStr = cause.getMessage();
        }
        String errMsg = "错误码: " + code + "\n错误信息: " + msg;
        Toast.makeText(this, "一键登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        dealWithOppo(causeStr);
        setCallBack(2);
        goResultActivity();
    }

    /**
     * 预登录错误
     */
    private void preErr(YJYZException err) {

        // Pre-login failure closes the dialog here, since preSuccess will not run for it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        isPreLoginDone = true;

        Log.e("TAG", "preLogin failed", err);
        int code = err.getCode();
        String msg = err.getMessage();
        Throwable cause = err.getCause();
        String causeStr = null;
        if (cause != null) {
            causeStr = cause.getMessage();
        }
        String errMsg = "错误码: " + code + "\n错误信息: " + msg;
        // Code 1005 gets a cellular-network prompt; otherwise the SDK message is shown if
        // non-empty, else the generic text.
        if (err != null && err.getCode() == 1005) {
            Toast.makeText(this, "请打开蜂窝网络", Toast.LENGTH_SHORT).show();
        } else if (err != null && !TextUtils.isEmpty(err.getMessage())) {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "一键登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
        dealWithOppo(causeStr);
        setCallBack(2);
        goResultActivity();
    }

    /**
     * 处理 OPPO 手机移动网络问题
     */
    private void dealWithOppo(String causeStr) {

        // Wi-Fi is disconnected and reconnected only when Build.BRAND matches and the cause
        // message contains one of three network-error fragments.
        if (android.os.Build.BRAND.equalsIgnoreCase("OPPO") && !TextUtils.isEmpty(causeStr)
                && (causeStr.contains("\"result\":80007,\"msg\":\"IO异常-presdk-Failed to connect to ")

                || causeStr.contains("\"resultCode\":\"200023\",\"resultString\":\"登录超时\"")

                || causeStr.contains("\"msg\":\"网络访问异常\",\"code\":1,\"response\":null,\"seq\":null,\"status\":302002"))) {

            if (isFirstTime) {
                isFirstTime = false;
                //可以调用 WifiManager 的 disconnect 和 reconnect 来重置网络，切换网络
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.disconnect();
                wifiManager.reconnect();
            }
        }
    }

    /**
     * Common exit that closes the auth page and this activity; exceptions are swallowed, and one
     * thrown by finishAuthActivity also skips the finish call.
     */
    private void goResultActivity() {
        try {
            YJYZ.finishAuthActivity();
            //关闭页面动画
            overridePendingTransition(R.anim.third_from_top_to_bottom, R.anim.third_from_top_to_bottom);
            finish();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {

        boolean customMode = isCustomMode();
        // Exits the whole app only when launched via startActionFormDefault, the outcome is not
        // status 2, custom mode is off and login did not succeed; for example, a cancel (status
        // 1), or closing before any callback since status starts at 1, exits from the default
        // entry in non-custom mode.
        if (sourseType != 0 && status != 2 && !customMode && !loginSuccess) {
            StaticApplication.exit();
        }

        // Initializer.preLogin runs on every destroy, after the exit check.
        Initializer.preLogin();
        super.onDestroy();
    }

    /**
     * Custom mode is on when no appConfig exists or when its customerMode value, defaulting to
     * "true", equals "true".
     */
    private boolean isCustomMode() {
        return StaticApplication.appConfig != null ? StaticApplication.getString(StaticApplication.appConfig, "customerMode", "true").equals("true") : true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Registering an id that is already present replaces the earlier callback.
     */
    public static void addRouterCallback(String id, RouterCallback callback) {
        routerCallbackHashMap.put(id, callback);
    }

    public static RouterCallback getRouterCallback(String id) {
        return routerCallbackHashMap.get(id);
    }

    public static void removeRouterCallback(String id) {
        routerCallbackHashMap.remove(id);
    }

    /**
     * Adds the closing animation to every finish, including the ones in the permission handler.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.third_from_top_to_bottom, R.anim.third_from_top_to_bottom);
    }


}
