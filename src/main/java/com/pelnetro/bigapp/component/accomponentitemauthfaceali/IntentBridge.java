/*
 * Router interface for the face-auth component. Each method carries RouterImp naming
 * ImplementMethod and RouterUri "method", so a call on the "method" route is carried out by the
 * ImplementMethod method of the same name. The RouterParam names label the arguments, while the
 * callback parameter carries no RouterParam name. The two startAuth declarations differ only in
 * the first parameter, labelled "activity" in one and "context" in the other, matching the two
 * ImplementMethod overloads. startfaceAuth and startFaceAuth are distinct entries that differ only
 * by letter case: the first takes name, idCard and the "startDate"/"endDate" validity values, the
 * second only a request code.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

@SuppressWarnings("unused")
public interface IntentBridge extends RouterService{

    /**
     * Receives the component config string labelled "componentConfig".
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context")Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);
    /**
     * Declared with a View callback here, while ImplementMethod's getView takes a Fragment
     * callback.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context")Context context, RouterCallback<View> callback, @RouterParam("instanceId") String instanceId);
    /**
     * Only the instance id is passed; there is no context or callback.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void updateData(@RouterParam("instanceId") String instanceId);

    /***
     * 执行认证
     * @param activity
     * @param callback
     * @param authStatus
     * @param requestCode
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuth(@RouterParam("activity")Activity activity, RouterCallback<Boolean> callback, @RouterParam("authStatus")int authStatus, @RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     * Same route as the Activity version above, with the first argument labelled "context" instead
     * of "activity".
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuth(@RouterParam("context")Context context, RouterCallback<Boolean> callback, @RouterParam("authStatus")int authStatus, @RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     * 开始人脸识别
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startValidateAuth(@RouterParam("context")Context context, RouterCallback<Boolean> callback, @RouterParam("name")String name, @RouterParam("idCard")String idCard,@RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     *
     * @param context
     * @param callback
     * @param name：真实姓名
     * @param idCard：身份证号
     * @param startdate：证件有效起始日期
     * @param enddate：证件有效结束日期
     * @param requestCode
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startfaceAuth(@RouterParam("context")Context context, RouterCallback<Boolean> callback, @RouterParam("name")String name, @RouterParam("idCard")String idCard,@RouterParam("startDate") long startdate,@RouterParam("endDate") long enddate ,@RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     * Without name or idCard the implementation verifies the current user; only requestCode is
     * labelled here.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startFaceAuth(@RouterParam("context")Context context, RouterCallback<Boolean> callback,@RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     * 人脸验证
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void validateFaceAuth(@RouterParam("context")Context context, RouterCallback<Boolean> callback,@RouterParam(type = int.class, value = "requestCode")int requestCode);

    /**
     * 根据姓名和身份证号进行人脸验证
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void accordingNameAndIdCardvalidateFaceAuth(@RouterParam("name") String name, @RouterParam("idCard") String idCard, @RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 申请相机权限后打开人脸拍摄页面
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuthFace(@RouterParam("context")Context context, RouterCallback<Boolean> callback);

}
