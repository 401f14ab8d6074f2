/*
 * Collects unrelated device helpers: a stored channel string, a device identifier, network state,
 * password hashing, unit conversion, keyboard hiding, intent and su checks, and cursor styling.
 * Apart from the channel preference key they share no state, and each method works only on the
 * Context or Activity it is given.
 */
package com.pelnetro.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.common.config.CommonConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * 系统相关工具：渠道、设备、网络、屏幕尺寸、软键盘等
 */
public class SystemUtils {

    private static final String KEY_CHANNEL = "KEY_APP_CHANNEL";

    /** 保存的渠道号，未保存时为 "" */
    public static String getChannel(Context context) {
        // The "" default makes getString the lookup, so the String cast holds for a stored string.
        return (String) SharedPreferencesUtil.get(context, KEY_CHANNEL, "");
    }

    public static String getAppChannel(Context context) {
        return getChannel(context);
    }

    public static void saveChannel(Context context, String channel) {
        // A null channel is saved as "" rather than removing the key.
        SharedPreferencesUtil.save(context, KEY_CHANNEL, channel == null ? "" : channel);
    }

    /** 设备标识：有电话权限且系统允许时为 IMEI，否则为 ANDROID_ID */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // IMEI is attempted only before Android Q and only with the phone-state permission;
            // otherwise the code goes straight to ANDROID_ID.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionUtils.isREAD_PHONE_STATE(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null && !imei.isEmpty()) {
                    return imei;
                }
            }
        } catch (Exception e) {
            // 取不到时用 ANDROID_ID
        }
        // Fallback for a missing permission, a newer system, an empty IMEI or any exception; a
        // null ANDROID_ID becomes "".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 网络类型：wifi 或 mobile，无网络时为 "none" */
    public static String getNetConnectType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected also reports "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, such as cellular or ethernet, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
    }

    /** 按 appconfig 的 loginPwdSecretType 处理登录密码：md5 时为 32 位小写十六进制摘要 */
    public static String getPwdSecret(String pwd) {
        // The password comes back unchanged when it is null or the configured type is not md5 in
        // any letter case; a null type compares false.
        if (pwd == null || !"md5".equalsIgnoreCase(CommonConfig.getLoginPwdSecretType())) {
            return pwd;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as exactly two hex digits. For
                // example, byte -16 gives "f0" and byte 5 gives "05", and MD5's 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return pwd;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel; for
        // example, 10dp at density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // For example, 100px at density 3 is 33.33 + 0.5, which truncates to 33dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so 14sp at scale 3.0 gives 42px.
        return (int) (spValue * metrics.scaledDensity + 0.5f);
    }

    /** 隐藏当前焦点 View 的软键盘 */
    public static void hideSoftInput(Activity activity, int flags) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies a token for the same window, so the
            // keyboard can still be dismissed.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view, flags);
    }

    public static void hideSoftInput(Activity activity, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call is skipped when the service or view is missing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set
        // startActivity can launch for an implicit intent.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** 是否存在 su 可执行文件 */
    public static boolean isRooted() {
        // Only the existence of these fixed paths is checked; a su binary anywhere else is not
        // found.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 设置输入框光标样式 */
    public static void setTextCursor(EditText editText, int drawableRes) {
        // Android Q added a public setter, so reflection is needed only on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        try {
            // Writes TextView's private mCursorDrawableRes field by reflection; any failure is
            // swallowed and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableRes);
        } catch (Exception e) {
            // 系统不支持时保持默认光标
        }
    }
}
