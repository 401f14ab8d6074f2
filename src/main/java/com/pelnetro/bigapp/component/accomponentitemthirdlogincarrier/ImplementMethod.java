/*
 * Serves the carrier one-tap login entry points that the router calls. startAction and
 * startActionFormDefault both open CarrierLoginActivity; only the latter first registers the
 * router callback under that activity's class name. login builds a bottom-aligned dialog UiConfig
 * and opens the YJYZ auth page. Every outcome it listens for — other login, cancel, complete and
 * error — only closes that page through goResultActivity. Configuration data is forwarded to the
 * shared loader.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity.CarrierLoginActivity;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZResult;
import com.out.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.out.proxy.yjyz.callback.resultcallback.ErrorCallback;
import com.out.proxy.yjyz.entity.UiConfig;
import com.out.proxy.yjyz.entity.UiConfigBuilder;
import com.out.proxy.yjyz.exception.YJYZException;

public class ImplementMethod {


    /**
     * 初始化管理类,会被组件容器调用
     *
     * @param callback
     * @param componentConfig 组件配置名称
     */
    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: " + componentConfig);
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    /**
     * 一键登录
     * @param context
     * @param callback
     */
    public void startAction(final Context context, RouterCallback<Integer> callback,String identityType) {
        // identityType is passed straight to the activity and no callback is registered, so the
        // caller is not told when the page closes. The context must be an Activity, because it is
        // cast to apply the bottom-to-top enter animation right after the start.
        CarrierLoginActivity.startAction(context, identityType);
        ((Activity) context).overridePendingTransition(R.anim.third_from_bottom_to_top, 0);
    }
    /**
     * 一键登录转发首页
     * @param context
     * @param callback
     */
    public void startActionFormDefault(final Context context, RouterCallback<Integer> callback) {
//        适用于登录页面销毁后返回通知
        CarrierLoginActivity.addRouterCallback(CarrierLoginActivity.class.getName(),callback);
        // Registration comes before the start so the callback is already in place when the
        // activity runs and later closes.
        CarrierLoginActivity.startActionFormDefault(context);
    }

    /**
     * 一键登录
     * @param context
     */
    private void login(final Context context) {
        String app_name = StaticApplication.getAppName();
        // The resulting layout is a bottom-aligned 300 by 330 dialog with a transparent status bar
        // and a mask that returns when tapped. It shows a visible back button with a right margin
        // of 10, and the logo, checkbox and account switch are hidden. Privacy text is built from
        // the start text, the per-operator terms labels and a single-space end text.
        final UiConfig uiConfigBuilder = new UiConfigBuilder()
                .setSwitchAccHidden(true)
                .setDialogTheme(true)
                .setNavReturnImgDrawableHidden(false)
                .setCheckboxHidden(true)
                .setLogoHidden(true)
                .setPhoneAlignParentRight(false)
                .setPhoneAlignParentRight(false)
                .setDialogTheme(true)
                .setDialogAlignBottom(true)
                .setDialogMaskBackgroundClickReturn(true)
                .setStatusBarTransparent(true)
                .setStatusBarTransparent(true)
//                设置一键登录背景图（plugin为起始路径，可选property，如果使用plugin，使用方式为 ： 例如：plugindemo模块下有个名为icon_back的图，则名称为：plugindemo:icon_back），
//                允许传入Drawable图片或者String图片路径
                .setBackgroundImgDrawable(ContextCompat.getDrawable(context, R.drawable.login_tlc_shape_login_form_bg))
                .setStartActivityAnim(
                        R.anim.third_from_bottom_to_top,
                        R.anim.third_from_top_to_bottom
                )
                //                true 为隐藏
                .setNavHidden(false)
//                设置导航栏返回键图片右边距
                .setNavReturnImgDrawableRightMargin(10)
//                导航栏右侧隐藏切换账号
                .setSwitchAccHidden(true)
                //                true 为隐藏
                .setCheckboxHidden(true)
                .setCheckboxDefaultState(true)
//                协议开始文字
                .setPrivacyTextStart("点击一键登录表示您已阅读并同意")
                //            协议结束文字
                .setPrivacyTextEnd(" ")
//                移动
                .setPrivacyCmccText("《中国移动认证服务条款》")
//            联通
                .setPrivacyCuccText("《中国联通认证服务条款》")
//            电信
                .setPrivacyCtccText("《中国电信认证服务条款》")
//                协议是否居左
                .setPrivacyGravityLeft(false)
                .setPrivacyTopMargin(160)
                .setDialogTheme(true)
                .setLogoHidden(true)
                .setLogoLeftMargin(138)
                .setLogoTopMargin(1)
                .setPhoneTopMargin(10)
                .setPhoneLeftMargin(110)
                .setPhoneSize(25)
                .setSloganTopMargin(65)
                .setLoginBtnTopMargin(100)
                .setPrivacyTopMargin(190)
                .setDialogHeight(330)
                .setDialogWidth(300)
                .build();
        // autoDismissAuthActivity(false) leaves the auth page open after any result, which is why
        // each handler below closes it itself through goResultActivity.
        YJYZ.login().defaultImpl()
                .setUiConfig(uiConfigBuilder, null)
                .autoDismissAuthActivity(false)
                .openAuth(callback -> {
                    // All four outcomes are handled the same way: the YJYZResult and the exception
                    // are not inspected, and the page is simply closed.
                    callback.onOtherLogin(() -> goResultActivity());

                    callback.onCancel(this::goResultActivity);

                    callback.onComplete(new CompleteCallback<YJYZResult>() {
                        @Override
                        public void handle(YJYZResult result) {
                            goResultActivity();
                        }
                    });

                    callback.onError(new ErrorCallback() {
                        @Override
                        public void handle(YJYZException exception) {
                            goResultActivity();
                        }
                    });
                    // 界面销毁回调
                    callback.authActivityOtherCallback(finishingType -> {

                    });

                });
    }

    /**
     * Any exception from finishAuthActivity is swallowed, so closing the page never propagates an
     * error back into the SDK callbacks that call this.
     */
    final void goResultActivity() {
        try {
            YJYZ.finishAuthActivity();
        } catch (Exception e) {
        }
    }

    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }

}
