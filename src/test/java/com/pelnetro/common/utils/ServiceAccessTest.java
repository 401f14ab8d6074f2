/*
 * Opens services by id through ServiceUtils.accessService on a host activity and checks the
 * outcome: the started intent's KEY_LINK read through link, dialogs through ShadowDialog, a router
 * notification, or the clipboard. Login goes through ACRouter to the ACComponentLogin module;
 * FakeLogin.use registers a LoginBridge stub whose RouterImp names FakeLogin, so the login call
 * lands in FakeLogin.login, which counts calls and answers with the preset value. Static FakeLogin
 * state and the click time in ServiceUtils.CacheTime carry over between calls, which the
 * double-tap and stale-reply tests depend on.
 */
package com.pelnetro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.ServiceStub;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.TestApp;
import com.pelnetro.common.R;
import com.pelnetro.common.detail.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opening a service: ServiceUtils.accessService against the stub server's access-service. */
public class ServiceAccessTest extends TestApp {

    /**
     * The empty strings fill the other arguments; only the service id changes between tests.
     */
    private Activity open(String id) {
        Activity activity = host();
        ServiceUtils.accessService(activity, "", id, "");
        return activity;
    }

    private static String link(Intent intent) {
        // A null intent gives null, so assertNull(link(...)) and assertNull on the start both mean
        // nothing was started.
        return intent == null ? null : intent.getStringExtra(ArticleDetailActivity.KEY_LINK);
    }

    @Test
    public void linkOpensAndAccessIsNotified() throws Exception {
        signIn(PHONE);
        final List<Object> notified = new ArrayList<>();
        // Subscribes to AccomponentService's serviceAccessNew event; each callback adds its data,
        // here the service id, to notified.
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccessNew", new RouterCallback<String>() {
            @Override
            public void callback(Result<String> result) {
                notified.add(result.getData());
            }
        });
        Activity activity = open("s1");
        assertEquals("https://example.invalid/shebao/query", link(waitForStart(activity)));
        // Read right after the start, so the notification must already have been sent by the time
        // the link opens.
        assertEquals("s1", notified.get(0));
    }

    @Test
    public void needsLoginGoesToLoginRouteThenOpens() throws Exception {
        // true makes the login sign in PHONE and answer success, so the service opens after it.
        FakeLogin.use(true);
        Activity activity = open("s4");
        assertEquals("https://example.invalid/weizhang", link(waitForStart(activity)));
        assertEquals(1, FakeLogin.calls);
    }

    @Test
    public void loginAnsweredWithErrorOpensNothing() throws Exception {
        // null makes the login answer with code -1 and no data, as built in FakeLogin.login.
        FakeLogin.use(null);
        Activity activity = open("s4");
        // The wait's result is not checked; it only gives the login call time to happen before the
        // start is read.
        waitFor(() -> FakeLogin.calls > 0);
        assertNull(waitForStart(activity));
        // 0 shows the click time was cleared after the failed login instead of being kept as the
        // last tap.
        assertEquals(0, ServiceUtils.CacheTime.getInstance().getClickTime());
    }

    @Test
    public void termsPopupAgreedOpensAndIsReported() throws Exception {
        signIn(PHONE);
        Activity activity = open("s71");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK before ticking the agreement opens nothing; after agree_tv the same OK opens the
        // link.
        dialog.findViewById(R.id.pop_dialog_ok).performClick();
        assertNull(shadowOfStart(activity));
        dialog.findViewById(R.id.agree_tv).performClick();
        dialog.findViewById(R.id.pop_dialog_ok).performClick();
        assertEquals("https://example.invalid/budongchan", link(waitForStart(activity)));
        // The agreement is recorded on the test server for this user and service.
        assertTrue(waitFor(() -> server.data().hasAgreed(PHONE, "s71")));
    }

    @Test
    public void customTipButtonCopiesContent() throws Exception {
        open("s72");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务暂停", ((TextView) dialog.findViewById(R.id.pop_dialog_title)).getText().toString());
        // The tip's OK button copies the content to the system clipboard instead of opening
        // anything.
        dialog.findViewById(R.id.pop_dialog_ok).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0377-12345", cm.getText().toString());
    }

    @Test
    public void secondTapWithinTwoSecondsIsIgnored() throws Exception {
        signIn(PHONE);
        Activity activity = open("s1");
        // The clock has not moved, so this second tap falls inside the two-second window and is
        // ignored; only s1's link opens.
        ServiceUtils.accessService(activity, "", "s3", "");
        assertEquals("https://example.invalid/shebao/query", link(waitForStart(activity)));
        assertNull(waitForStart(activity));
    }

    @Test
    public void staleReplyIsDropped() throws Exception {
        signIn(PHONE);
        Activity activity = open("s1");
        // Moving the clock 3 s past the first tap clears the two-second window, so the s3 tap is
        // accepted, and s1's later reply is dropped: only the bus link opens.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ServiceUtils.accessService(activity, "", "s3", "");
        assertEquals("https://example.invalid/bus", link(waitForStart(activity)));
        assertNull(waitForStart(activity));
    }

    @Test
    public void legalPersonServiceAsksAPersonToSignInAsALegalPersonThenOpens() throws Exception {
        signIn(PHONE);
        Activity activity = open("s73");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // OK on the legal-person dialog starts the sign-in page; signing in there as 13800000001
        // lets the service open.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        signInOnPage(waitForStart(activity), "13800000001");
        assertEquals("https://example.invalid/nianbao", link(waitForStart(activity)));
    }

    private static Intent shadowOfStart(Activity activity) {
        // Reads the start at once without waiting, unlike waitForStart.
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The login component as the router reaches it: logs in and answers `answer`. */
    public interface LoginBridge extends RouterService {
        /**
         * The router finds the login method by this uri and its implementation in FakeLogin;
         * parameters are passed by name.
         */
        @RouterUri("method")
        @RouterImp(impClass = FakeLogin.class)
        void login(@RouterParam("context") Context context, RouterCallback<Boolean> callback);
    }

    public static class FakeLogin {
        /**
         * Static so that use, the router-created FakeLogin and the tests see the same values; use
         * resets calls to 0.
         */
        static Boolean answer;
        static int calls;

        static void use(Boolean answer) {
            FakeLogin.answer = answer;
            calls = 0;
            // Registers the stub under ACComponentLogin, so later login routes reach FakeLogin
            // instead of the real login component.
            ACRouter.getACRouter().regist(new ServiceStub<LoginBridge>() {
                @Override
                public String initModule() {
                    return "ACComponentLogin";
                }
            });
        }

        public void login(Context context, RouterCallback<Boolean> callback) {
            calls++;
            // Boolean.TRUE.equals also covers a null answer, which signs nobody in.
            if (Boolean.TRUE.equals(answer)) {
                signIn(PHONE);
            }
            // Code -1 when answer is null, 0 otherwise; the data is the answer itself, possibly
            // false.
            callback.callback(new RouterCallback.Result<>(answer == null ? -1 : 0, null, answer));
        }
    }
}
