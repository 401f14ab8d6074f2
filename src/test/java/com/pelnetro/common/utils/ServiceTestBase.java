package com.pelnetro.common.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Issue 7 tests: stub server on the app's port, components started, the 2 s tap window passed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    protected static final String PHONE = "13800000000";
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = StubServer.start(18089);
            } catch (IllegalStateException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        PrivacyPolicyAssist.with(app).aggress();
        idle();
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    protected static Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] out = new Intent[1];
        waitFor(() -> (out[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return out[0];
    }
}
