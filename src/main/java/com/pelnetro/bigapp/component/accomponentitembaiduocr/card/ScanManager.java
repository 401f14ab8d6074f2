/*
 * Starts an ID card scan for either side of the card. Each entry point first stores the caller's
 * CallBack in the shared static field and then requests the camera and storage permissions. Only
 * when they are granted does it open ExcessiveActivity with mode 1 for the front or 2 for the
 * back. If the permissions are refused, nothing is launched and the callback stays stored.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.card;

import android.app.Activity;

import com.pelnetro.common.utils.PermissionUtils;

public class ScanManager {

    /**
     * One shared slot: a scan started before the previous one ends replaces its callback, and
     * ExcessiveActivity.onDestroy sets the slot to null.
     */
    public static CallBack callBack;

    /**
     * @param activity 上下文
     * @param callBack 证件部分信息回调(正面)
     */
    public static void startFrontOfIdCard(final Activity activity, CallBack callBack) {
        // Stored before the permission request so the callback is already in place when
        // ExcessiveActivity delivers its result.
        ScanManager.callBack = callBack;
        String[] permission = new String[]{
                PermissionUtils.READ_CAMERA,              //相机权限
                PermissionUtils.READ_EXTERNAL_STORAGE,    //读写权限 用于存放裁剪、识别后的图片
                PermissionUtils.WRITE_EXTERNAL_STORAGE
        };
        PermissionUtils.requestMultiPermission(activity, permission, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                // Mode 1 makes ExcessiveActivity open the front-side camera and deliver the result
                // to frontOfIdCard.
                ExcessiveActivity.startAction(activity,1);
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {

            }
        });
    }

    /**
     * @param activity 上下文
     * @param callBack 证件部分信息回调(反面)
     */
    public static void startBackOfIdCard(final Activity activity, CallBack callBack) {
        // Replaces any callback left by an earlier scan, including a front-side one.
        ScanManager.callBack = callBack;
        String[] permission = new String[]{
                PermissionUtils.READ_CAMERA,              //相机权限
                PermissionUtils.READ_EXTERNAL_STORAGE,    //读写权限 用于存放裁剪、识别后的图片
                PermissionUtils.WRITE_EXTERNAL_STORAGE
        };
        PermissionUtils.requestMultiPermission(activity, permission, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                // Mode 2 makes ExcessiveActivity open the back-side camera and deliver the result
                // to startBackOfIdCard.
                ExcessiveActivity.startAction(activity,2);
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {

            }
        });

    }
}
