/*
 * Reads assets/appconfig.json as one string through FileUtil. The start component parses that
 * string into the JSONObject it passes to StaticApplication.initBaseConfig.
 */
package com.pelnetro.bigapp.component.accomponentmanager.data;

import android.content.Context;

import com.pelnetro.common.utils.FileUtil;

/**
 * 应用配置：assets/appconfig.json 的内容（根对象含 "appconfig"）
 */
public class AppConfigLoader {

    public static final String APP_CONFIG_FILE = "appconfig.json";

    public static String loadAppConfig(Context context) {
        return FileUtil.getFromAssets(context, APP_CONFIG_FILE);
    }
}
