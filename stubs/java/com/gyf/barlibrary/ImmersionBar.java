// Stand-in for the ImmersionBar 2.x library (not served by any registry): styles the status bar through the Window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private BarParams barParams = new BarParams();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always builds a fresh instance, unlike the library, which reuses one instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Transparent status bar with the content laid out under it. */
    public ImmersionBar transparentStatusBar() {
        barParams.statusBarColor = Color.TRANSPARENT;
        barParams.layoutUnderStatusBar = true;
        return this;
    }

    public ImmersionBar statusBarColor(String statusBarColor) {
        barParams.statusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        barParams.darkFont = isDarkFont;
        return this;
    }

    public void init() {
        // Below Android 5.0 this does nothing, unlike the library, which also styles the status
        // bar on Android 4.4.
        if (barParams == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barParams.statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (barParams.layoutUnderStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = barParams.darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public BarParams getBarParams() {
        return barParams;
    }

    /** Drops this activity's settings; getBarParams() is null afterwards. */
    public void destroy() {
        barParams = null;
    }
}
