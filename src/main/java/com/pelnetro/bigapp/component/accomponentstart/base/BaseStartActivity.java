/*
 * Splash screen that fills its three image views through subclass hooks and shows the privacy
 * dialog when consent is missing. It then waits for the subclass to set startPageInit. goNext
 * first runs one second after creation and then re-posts itself every 200 ms until the flag is
 * set, at which point next() opens the welcome or main screen and finishes. All timing goes
 * through one main-looper handler, which onDestroy clears.
 */
package com.pelnetro.bigapp.component.accomponentstart.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melverio.router.ServiceProxyManager;
import com.pelnetro.bigapp.component.accomponentstart.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.view.HomePagePrivacyPolicyDialog;

/**
 * Launch screen: shows the splash images, asks for the privacy consent on first run, and once the
 * subclass reports the start-up done (startPageInit) goes on with next().
 */
public abstract class BaseStartActivity extends CommonActivity {

    private static final long SPLASH_TIME = 1000;
    private static final long POLL_TIME = 200;

    protected boolean startPageInit;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops quietly once the activity is finishing, so a post queued before finish() cannot open a
     * second screen. Example: if the flag is set at 1.3 s, checks run at 1.0 s and 1.2 s, and
     * next() runs at about 1.4 s.
     */
    private final Runnable goNext = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (startPageInit) {
                next();
            } else {
                handler.postDelayed(this, POLL_TIME);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_start);
        showAdBackground((ImageView) findViewById(R.id.img_start_ad));
        showBottomLogo((ImageView) findViewById(R.id.img_start_bottom));
        showMarketLogo((ImageView) findViewById(R.id.img_start_market));
        // The dialog does not hold the timer back; only startPageInit decides when the screen
        // moves on.
        if (!PrivacyPolicyAssist.with(this).isAggress()) {
            new HomePagePrivacyPolicyDialog().show(this);
        }
        handler.postDelayed(goNext, SPLASH_TIME);
    }

    @Override
    public void setStatusBarBg() {
    }

    /**
     * Exposes the same handler, so any work a subclass posts on it is also dropped in onDestroy.
     */
    public Handler getHandler() {
        return handler;
    }

    /** darkText: dark status bar text; translucent: the splash image also fills the status bar. */
    public void setStatusBarTextColor(boolean darkText, boolean translucent) {
        if (translucent) {
            mImmersionBar.transparentStatusBar().init();
        }
        StatusBarUtil.StatusBarLightMode(this, darkText);
    }

    /** The welcome pages once (when that component is present), otherwise the main screen. */
    protected void next() {
        // The welcome pages are chosen only when the "welcome" key is absent from app_start_config
        // and the ACComponentWelcome service proxy exists. If either condition fails, the user
        // goes straight to the main screen.
        if (!getSharedPreferences("app_start_config", MODE_PRIVATE).contains("welcome")
                && ServiceProxyManager.getInstance().getServiceProxy("ACComponentWelcome") != null) {
            startWelcomeActivity();
        } else {
            startMainActivity();
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending goNext and subclass post, so nothing runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract void startWelcomeActivity();

    public abstract void startMainActivity();

    public abstract void showAdBackground(ImageView adImage);

    public abstract void showMarketLogo(ImageView marketLogo);

    public abstract void showBottomLogo(ImageView bottomLogo);

    public abstract boolean onAdClick(View adImage, String adTarget, String adType, String adID);
}
