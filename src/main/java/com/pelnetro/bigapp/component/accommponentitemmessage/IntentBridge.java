package com.pelnetro.bigapp.component.accommponentitemmessage;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /** 未读消息数（角标） */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getTheNumberOfunreadMessage(@RouterParam("context") Context context, RouterCallback<Integer> callback);

    /** 刷新未读消息数并更新底部页签的角标 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getMsgCount(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /** 我的消息列表，未登录时先登录 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMessagePage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);
}
