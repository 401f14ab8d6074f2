/*
 * Router entry points for the face-auth component. Config is only handed to the shared loader, and
 * getView and updateData do nothing. The startAuth overloads log their arguments and open personal
 * auth with the given status. The validate entry points cast the context to Activity and call
 * AliAuthUtils, or start WangyiFaceExcessActivity with the caller's callback. startAuthFace asks
 * for camera permission first, then registers a forwarding callback with MainActivity before
 * starting it, so the result reaches the original caller.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.MainActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.WangyiFaceExcessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.utils.PermissionUtils;

@SuppressWarnings("unused")
public class ImplementMethod {

    /**
     * //接收到配置信息的回调， 具体用法查看SDK文档
     */
    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    /**
     * 获取视图，即返回一个fragment供主UE加载显示
     * 第三个参数为动态配置的id，用来区分是哪一个配置信息，对应onReceiveConfigData(String componentConfig)
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
    }

    /**
     * 更新数据
     */
    public void updateData(String instanceId) {

    }

    /**
     * 开始认证
     */
    public void startAuth(Activity activity, RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // Logs whether each object is null, not the object itself.
        Log.e("sesameAuth", "activtity=" + (activity == null));
        Log.e("sesameAuth", "callback=" + (callback == null));
        Log.e("sesameAuth", "authStatus=" + authStatus);
        Log.e("sesameAuth", "requestCode=" + requestCode);

        // requestCode is only logged; only the activity and authStatus reach the auth API.
        PersonalAuthApi.openPersonalAuth(activity,authStatus);

    }


    /**
     * 开始认证
     */
    public void startAuth(Context context, RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // Context counterpart of the Activity overload, with the same logging and the same call.
        Log.e("sesameAuth", "context=" + (context == null));
        Log.e("sesameAuth", "callback=" + (callback == null));
        Log.e("sesameAuth", "authStatus=" + authStatus);
        Log.e("sesameAuth", "requestCode=" + requestCode);

        PersonalAuthApi.openPersonalAuth(context,authStatus);

    }

    /***
     * 开始人脸识别
     * @param context
     * @param callback
     * @param name
     * @param idCard
     * @param requestCode
     */
    public void startValidateAuth(Context context, RouterCallback<Boolean> callback, String name, String idCard, int requestCode) {
        //name:真实姓名
        //idCard：身份证号
        AliAuthUtils.validateAuth((Activity) context,name,idCard,requestCode);

    }

    /**
     * 开始人脸识别（带证件有效期）
     */

    public void startfaceAuth(Context context, RouterCallback<Boolean> callback, String name,String idCard,long startdate,long enddate,int requestCode) {
        //startdate：证件有效起始日期
        //enddate：证件有效结束日期

        AliAuthUtils.validateAuth((Activity) context,name,idCard,startdate,enddate,true,requestCode);
    }

    /**
     * 开始人脸识别（当前用户，无姓名和身份证号）
     */
    public void startFaceAuth(Context context, RouterCallback<Boolean> callback, int requestCode) {
        // Passing null for name and idCard requests verification of the current user, as described
        // above.
        AliAuthUtils.validateAuth((Activity) context,null,null,requestCode);
    }

    /**
     * 人脸验证
     */
    public void validateFaceAuth(Context context, RouterCallback<Object> callback, int requestCode) {
        // requestCode is not forwarded, and the caller's callback goes to the activity.
        WangyiFaceExcessActivity.startAction(context, false, callback);
    }

    /**
     * 根据姓名和身份证号进行人脸验证，任一为空时不处理
     */
    public void accordingNameAndIdCardvalidateFaceAuth(String name, String idCard, Context context, RouterCallback<Object> callback) {
        // Both values must be non-empty; otherwise nothing starts and callback is never called.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(name)) {
            WangyiFaceExcessActivity.startAction(context, false, callback, idCard, name);
        }
    }

    /**
     * 申请相机权限后打开人脸拍摄页面
     */
    public void startAuthFace(final Context context, final RouterCallback<Boolean> callback) {
        // The context must be an Activity for the permission request.
        PermissionUtils.requestPermission((Activity) context, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                Intent intent = new Intent(context, MainActivity.class);
                // A callback that forwards to the caller's callback is registered under
                // MainActivity's canonical name before the start.
                MainActivity.addRouterCallback(MainActivity.class.getCanonicalName(), new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {
                        // A null caller callback is allowed; the result is then dropped.
                        if (callback != null) {
                            callback.callback(result);
                        }
                    }
                });
                context.startActivity(intent);
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
            }
        });
    }




}
