/*
 * Declares the login component's router contract. Every method is bound by RouterImp to
 * ImplementMethod and carries the same RouterUri "method". RouterParam names each argument by key.
 * Results arrive through the RouterCallback rather than return values. login and scanCodeLogin may
 * answer only after a login screen closes, while autoLogin and loginOut answer before returning.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * All methods use Boolean callbacks except startBindPhone, whose raw callback ImplementMethod
 * never invokes.
 */
public interface IntentBridge extends RouterService {

    /** 确保已登录：已登录时回调 true，否则打开登录页，登录页关闭时回调是否登录成功 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void login(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /** 启动时用保存的会话自动登录 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void autoLogin(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /** 退出登录，回调 true */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void loginOut(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /** 以指定身份（1 个人, 2 法人）重新登录 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void accordingUserTypeStartLoginPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                                         @RouterParam("userLoginType") String userLoginType);

    /** 重新登录：无论是否已登录都打开登录页 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startLoginPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /** 第三方账号绑定手机号，context 为发起登录的 Activity */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startBindPhone(@RouterParam("context") Context context, RouterCallback callback,
                        @RouterParam("thirdLoginType") int thirdLoginType, @RouterParam("thirdUnid") String thirdUnid,
                        @RouterParam("requestCode") int requestCode);

    /** 扫码登录网页端：登录后确认二维码 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void scanCodeLogin(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                       @RouterParam("qrCodeContent") String qrCodeContent);
}
