/*
 * Runs the launcher's first-start flow without TestApp as a base class, calling its static helpers
 * instead and starting and stopping the server around each test. On first run a privacy dialog
 * appears. Agreeing stores consent, registers the components and starts MainActivity. Cancelling
 * twice closes the launcher without consent. The last test stores consent directly and checks the
 * common layer's config and the current activity.
 */
package com.pelnetro.bigapp.component.accomponentstart;

import static com.pelnetro.TestApp.PHONE;
import static com.pelnetro.TestApp.app;
import static com.pelnetro.TestApp.signIn;
import static com.pelnetro.TestApp.startServer;
import static com.pelnetro.TestApp.stopServer;
import static com.pelnetro.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.melverio.activity.MainActivity;
import com.melverio.router.ServiceProxyManager;
import com.pelnetro.bigapp.component.accomponentmanager.data.AppConfigLoader;
import com.pelnetro.bigapp.component.accomponentstart.base.activity.StartActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.utils.AppSessionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher: splash, privacy consent on first run, then the main screen (started here without consent). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        startServer();
        // Runs after startServer, so the server is already up when app() is called.
        app();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void agreeingStartsTheComponentsAndOpensTheMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No consent is stored yet, so setup shows the privacy dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.pop_dialog_ok).performClick();

        assertTrue(PrivacyPolicyAssist.with(app).isAggress());
        // The launcher finishes only after the post-consent start-up has run, so it is polled.
        assertTrue(waitFor(() -> start.isFinishing()));
        assertNotNull(ServiceProxyManager.getInstance().getServiceProxy("ACComponentTabbarContainer"));
        // Initializer.initSuccess is a static flag, so it keeps its value until something resets
        // it.
        assertTrue(Initializer.initSuccess);
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void refusingTwiceClosesWithoutStartingComponents() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_dialog_cancel).performClick();
        // The first cancel does not close the launcher but shows a second dialog.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());

        again.findViewById(R.id.pop_dialog_cancel).performClick();

        assertTrue(start.isFinishing());
        // Two seconds of idle time let any delayed start run, so the null below means nothing was
        // started late either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(PrivacyPolicyAssist.with(app).isAggress());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /** Started components set the common layer going; a later start keeps the login. */
    @Test
    public void staticApplicationGoesAndAStartKeepsTheSession() throws Exception {
        PrivacyPolicyAssist.with(app).aggress();
        // Idling runs the start-up work posted after consent, which loads appConfig.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StaticApplication.appConfig.get("thirdConfig") instanceof org.json.JSONArray);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StaticApplication tracks the activity just set up as the current one.
        assertEquals(start, StaticApplication.getCurActivity());

        signIn(PHONE);
        // Running initBaseConfig again after sign-in must keep the session that signIn stored.
        StaticApplication.initBaseConfig(app, new JSONObject(AppConfigLoader.loadAppConfig(app)));

        assertTrue(AppSessionUtils.getInstance().isLogin(app));
    }
}
