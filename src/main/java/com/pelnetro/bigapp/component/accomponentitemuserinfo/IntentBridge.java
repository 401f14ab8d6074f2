/*
 * Declares the user info component's router contract: one getView call bound by RouterImp to
 * ImplementMethod. ImplementMethod delivers the module fragment through the callback rather than
 * as a return value.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /** 个人信息模块，实例 id 由页面（?id=）或容器（?instanceId=）给出 */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback,
                 @RouterParam("id") String id, @RouterParam("instanceId") String instanceId);
}
