/*
 * Opens a map app at the given coordinates through a geo: URI sent with ACTION_VIEW. A toast is
 * shown instead when either coordinate is empty or no installed activity handles the intent.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 调用第三方地图应用导航到指定坐标
 */
public class NavigationUtils {

    public static void openThirdNavi(Activity activity, String name, String address, String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            ToastUtils.show(activity, "暂无位置信息");
            return;
        }
        // The label prefers name, then address, then nothing. For example, 1.5, 2.5 and name
        // "Park" give geo:1.5,2.5?q=1.5,2.5(Park), with the label URI-encoded.
        String label = !TextUtils.isEmpty(name) ? name : (address == null ? "" : address);
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + (label.isEmpty() ? "" : "(" + Uri.encode(label) + ")"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking first avoids the exception startActivity throws when nothing can handle the
        // intent.
        if (SystemUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show(activity, "未安装地图应用");
        }
    }
}
