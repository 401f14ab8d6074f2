/*
 * Implements the QR-scan component's routed calls. getView returns the scan-entry fragment for an
 * instance ID through the callback, and onReceiveConfigData passes component configuration to
 * ComponentConfigLoader. The other three methods open CaptureActivity in different ways: for a
 * result delivered back to the calling activity, directly, or after making sure camera permission
 * is held.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CaptureActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewFragment;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SystemUtils;

/**
 * 以接口的方式暴露数据给外界使用
 * @RouterImp标注执行的方法，impClass方法定义的类，这个需要和IntentBridge接口类处在统一包下
 */
public class ImplementMethod {



    /**
     * Hands the raw config string to ComponentConfigLoader; the callback and the context are not
     * used.
     */
    public void onReceiveConfigData(Context mContext, RouterCallback callback
            , String componentConfig) {
        ComponentConfigLoader.handleAppConfig(componentConfig);


    }


    /**
     * 获取视图
     * @param mContext
     * @param callback   返回生成的View，如果报错的话返回错误信息
     * @param instanceId 实例ID
     */
    public void getView(Context mContext, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result = null;
        try {
            CodeScanViewFragment fragment = ModuleManager.getModule(instanceId, CodeScanViewFragment.class);
            result = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            // A lookup error is reported as code 1 with its message and a null fragment; success
            // is code 0.
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }


    public void startQrcodeActivity(RouterCallback callback, Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The callback is stored under CaptureActivity's class name before the launch, so it is in
        // place when the activity starts.
        CaptureActivity.addRouterCallback(CaptureActivity.class.getName(), callback);
        // The scan result comes back to this activity's onActivityResult under
        // CodeScanViewFragment.REQUEST_CODE.
        activity.startActivityForResult(intent, CodeScanViewFragment.REQUEST_CODE);
    }

    /**
     * Opens the scanner directly, with no permission check and without using the callback.
     */
    public void startQrcodeScan(RouterCallback callback, Context context) {
        CaptureActivity.startAction(context);
    }

    /**
     * Opens the scanner once camera permission is held, asking through a custom dialog first when
     * it is missing; cancelling either prompt does nothing, and the callback is never used.
     */
    public void startAction(RouterCallback callback, Context context) {
        if (!PermissionUtils.isREAD_CAMERA(context)) {
            String applicationName = SystemUtils.getApplicationName(context);
            if (TextUtils.isEmpty(applicationName)) {
                applicationName = StaticApplication.getAppName();
            }
            new CustomDialog.Builder(context).setTitle("\"" + applicationName + "\"想访问您的摄像权限？").
                    setMessage("如果不允许，您将无法使用扫一扫服务").
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String[] permission = new String[]{PermissionUtils.READ_CAMERA};
                    // The context is cast to Activity here, so callers without camera permission
                    // must pass an Activity.
                    PermissionUtils.requestMultiPermission((Activity) context, permission,
                            new PermissionUtils.OnPermissionResultListener() {
                                @Override
                                public void onSuccess(int requestCode, String[] permissionName) {
                                    CaptureActivity.startAction(context);
                                }

                                @Override
                                public void onCancel(int requestCode, String[] permissionName) {

                                }
                            });

                }
            }).create().show();
        } else {
            CaptureActivity.startAction(context);
        }
    }
}
