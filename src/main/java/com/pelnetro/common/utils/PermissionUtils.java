/*
 * Checks runtime permissions and requests any that are missing through a headless Fragment added
 * to the activity. requestMultiPermission filters out permissions already granted. If none remain,
 * it calls onSuccess at once with the original array. Otherwise RequestFragment asks for the rest,
 * calls onSuccess only when every result is granted and onCancel otherwise, and then removes
 * itself. Every request uses the same request code and fragment tag.
 */
package com.pelnetro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查与申请。申请通过一个不可见的 Fragment 接收结果，全部授予时回调 onSuccess，否则 onCancel。
 */
public class PermissionUtils {

    public static final String READ_CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Passed both to the immediate onSuccess and to the system request, so listeners always see
     * this one value.
     */
    private static final int REQUEST_CODE = 0x5e;
    private static final String FRAGMENT_TAG = "PermissionUtils.request";

    public interface OnPermissionResultListener {
        void onSuccess(int requestCode, String[] permissions);

        void onCancel(int requestCode, String[] permissions);
    }

    /**
     * Below Android M, permissions are granted at install time, so the check is skipped and the
     * answer is always true.
     */
    public static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isREAD_CAMERA(Context context) {
        return isGranted(context, READ_CAMERA);
    }

    public static boolean isWRITE_EXTERNAL_STORAGE(Context context) {
        return isGranted(context, WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isACCESS_FINE_LOCATION(Context context) {
        return isGranted(context, ACCESS_FINE_LOCATION);
    }

    public static boolean isREAD_PHONE_STATE(Context context) {
        return isGranted(context, READ_PHONE_STATE);
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionResultListener listener) {
        requestMultiPermission(activity, new String[]{permission}, listener);
    }

    public static void requestMultiPermission(Activity activity, String[] permissions, OnPermissionResultListener listener) {
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are collected, so the system dialog never asks again
        // for one the app already holds.
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                // This callback runs synchronously, before requestMultiPermission returns, and
                // passes the caller's full array.
                listener.onSuccess(REQUEST_CODE, permissions);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The inputs go into plain fields rather than fragment arguments, so they are lost if the
        // fragment is recreated; onCreate handles that case.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        // The add is queued, and it proceeds even after the activity saved its state. The request
        // therefore starts later, when onCreate runs, not inside this call.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** 发起申请并接收结果的 Fragment，收到结果后移除自身 */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        OnPermissionResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored by the system comes back through the no-arg constructor with
            // null fields. It removes itself without asking, and the original listener is never
            // called.
            if (permissions == null) {
                // 重建后没有待处理的申请
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The result is delivered to this fragment's onRequestPermissionsResult, not to the
            // activity.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as not granted.
            // Any single denial also makes the result false; for example, granted plus denied
            // gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (listener != null) {
                if (granted) {
                    // The permissions passed on here are the parameter, the missing subset the
                    // system answered for, not the caller's original array.
                    listener.onSuccess(requestCode, permissions);
                } else {
                    listener.onCancel(requestCode, permissions);
                }
            }
            // The fragment removes itself after reporting, so later requests add a fresh one under
            // the same tag.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
