package com.pelnetro.common.module.microapp;

import android.app.Activity;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.ToastUtils;

/** Opens a service that is a micro app (mini program) package. */
public class MicroAppUtils {

    /**
     * The app ships no micro app runtime, so the user is told the service cannot be opened here.
     */
    public static void openMicroApp(Activity activity, String openServiceId, String iconUrl, String downUrl,
                                    String version, String versionId, String serviceName, String remark) {
        ToastUtils.show(activity, activity.getString(R.string.common_micro_app_unavailable, serviceName == null ? "" : serviceName));
    }
}
