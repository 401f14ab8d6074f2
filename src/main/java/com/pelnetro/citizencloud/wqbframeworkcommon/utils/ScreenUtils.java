/*
 * Screen-shape check that compares the long and short sides, so orientation does not matter.
 */
package com.pelnetro.citizencloud.wqbframeworkcommon.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** Whether the screen is a tall (full-screen, 2:1 or longer) one. */
    public static boolean isScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // 1080x2160 gives 2.0 and counts; 1080x1920 gives about 1.78 and does not. A zero short
        // side returns false.
        return shortSide > 0 && (float) longSide / shortSide >= 2.0f;
    }
}
