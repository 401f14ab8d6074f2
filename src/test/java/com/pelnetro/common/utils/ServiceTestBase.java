package com.pelnetro.common.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelnetro.common.activity.CommonActivity;

import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Issue 7 tests: stub server on the app's port, components started, the 2 s tap window passed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    protected static final String PHONE = "13800000000";
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StubServer.start(18089);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        PrivacyPolicyAssist.with(app).aggress();
        idle();
        // as StaticApplication does at start (common_config_init_imageloader); nothing calls it here yet
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void login() {
        MobileLoginResultDTO dto = new MobileLoginResultDTO();
        dto.setUserTokenId(server.data().login(PHONE));
        AppSessionUtils.getInstance().initSession(app, dto);
    }

    /** Runs the main looper for one frame (so views get laid out). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Idles the main looper until cond holds (HTTP replies arrive from a worker thread), at most 5 s. */
    protected static boolean waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (cond.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    protected static CommonActivity host() {
        return Robolectric.buildActivity(CommonActivity.class).setup().get();
    }

    /** Invokes a router URI the way the app's callers do and returns its answer. */
    protected static RouterCallback.Result<Object> route(Context context, String uri) {
        final List<RouterCallback.Result<Object>> out = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
                out.add(result);
            }
        });
        return out.isEmpty() ? null : out.get(0);
    }

    protected static void show(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Every text shown under view (visible views only). */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] out = new Intent[1];
        waitFor(() -> (out[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return out[0];
    }
}
