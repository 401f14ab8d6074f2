/*
 * Tracks whether the user agreed to the privacy policy, stored in shared preferences, and starts
 * the app's components once agreement is given or the prompt is switched off. with() wraps a
 * context for the stored check, while setEnable acts globally.
 */
package com.pelnetro.common.agreement;

import android.content.Context;

import com.pelnetro.common.ComponentsManage;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 隐私政策同意状态。同意（或隐私政策提示关闭）后启动各组件。
 */
public class PrivacyPolicyAssist {

    /** 同意状态的保存键（隐私政策更新时 MainActivity 将其置为 false） */
    public static final String KEY_IS_AGGRESS = "USE_IS_AGGRESS__PRIVACY_POLICY_TAG";

    /**
     * Shared by every instance; while it is false, isAggress returns true whatever is stored.
     */
    private static boolean enable = true;
    private final Context context;

    private PrivacyPolicyAssist(Context context) {
        this.context = context;
    }

    public static PrivacyPolicyAssist with(Context context) {
        return new PrivacyPolicyAssist(context);
    }

    /** 关闭隐私政策提示时视为已同意 */
    public static void setEnable(boolean enable) {
        PrivacyPolicyAssist.enable = enable;
        if (!enable) {
            startComponents();
        }
    }

    public boolean isAggress() {
        // The stored value defaults to false when nothing has been saved yet.
        return !enable || (Boolean) SharedPreferencesUtil.get(context, KEY_IS_AGGRESS, false);
    }

    /** 保存同意状态并启动各组件 */
    public void aggress() {
        SharedPreferencesUtil.save(context, KEY_IS_AGGRESS, true);
        startComponents();
    }

    private static void startComponents() {
        ComponentsManage manage = StaticApplication.getComponentsManage();
        if (manage != null) {
            manage.invokeComponentsOnCreate();
        }
    }
}
