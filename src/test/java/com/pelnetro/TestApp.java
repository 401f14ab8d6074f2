/*
 * Collects the steps the app's tests share, all static over two fields: server, set and cleared by
 * startServer and stopServer, and app, refreshed by app(). Waits spin the main looper together
 * with short real sleeps, so replies produced on other threads can arrive between looper runs.
 * Lookups walk fragment and view trees depth first and return the first match, while the router
 * steps hand back the list their callback fills. Steps that open screens consume the next started
 * intent, so each start can be taken only once.
 */
package com.pelnetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import view.VerifyCodeLinearLayout;

/**
 * The tests' one helper: the stub server on the app's port, the app started with consent, waits that run the main
 * looper, router calls, screens that host fragments or that the app opened, views found by text or type, signing in
 * and real pictures. A test class that extends it gets, before each test, a fresh stub server and the app started
 * with consent (camera and storage permissions granted, the 2 s window of ServiceUtils' tap guard passed), and the
 * server stopped after it; other classes use the static steps alone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestApp {
    /** The seed user 张三. */
    public static final String PHONE = "13800000000";
    /**
     * Set by startServer and null after stopServer; signIn and signInOnPage read its data, so they
     * need a running server.
     */
    public static StubServer server;
    /**
     * Refreshed by each app() call; picture, openMain and signIn use it, so app() must have run in
     * the current test first.
     */
    public static MyApplication app;

    @Before
    public void startAppWithConsent() {
        // The server starts before consent, so it is already listening when the components start.
        startServer();
        PrivacyPolicyAssist.with(app()).aggress();
        idle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three seconds is past the guard's 2 s window, measured against the click time
        // FreshProcess resets to 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    @After
    public void stopServerAfterTest() {
        stopServer();
    }

    /** Starts the stub server on the port the app's configuration names (waiting while another run holds it). */
    public static StubServer startServer() {
        // Port 18089 matches the service URL CommonConfig reports, as MyApplicationStartTest
        // checks.
        return server = StubServer.start(18089);
    }

    public static void stopServer() {
        // A call with no server running does nothing, so the @After step still passes after a test
        // has stopped the server itself.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The application, on a phone with a SIM card. */
    public static MyApplication app() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        return app;
    }

    /** Runs the main looper's tasks that are due. */
    public static void idle() {
        // Only tasks due at the current looper time run; delayed ones need waitFor, which also
        // moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its delayed tasks) until done holds, for at most 10 s of its time; whether it holds. */
    public static boolean waitFor(BooleanSupplier done) {
        // The condition is checked before any work, so one that already holds returns at once.
        // Otherwise each round sleeps 50 ms of real time, letting other threads deliver, then
        // moves the looper 100 ms. After 100 rounds (10 s of looper time, about 5 s real) one last
        // check decides, and false is returned if it still fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 100) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    /** The next activity from starts, waited for; null when none starts. */
    public static Intent waitForStart(Activity from) {
        // A one-element array holds the intent because the lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns, so that start is not seen again.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Invokes a router URI as the app's callers do; its answers, as they come. */
    public static <T> List<RouterCallback.Result<T>> route(Context context, String uri) {
        List<RouterCallback.Result<T>> answers = new ArrayList<>();
        // The callback adds to the returned list, so answers delivered synchronously are in it on
        // return, and later ones are appended as the looper runs.
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), answers::add);
        return answers;
    }

    /** A screen of the app's kind, to host fragments and open others from. */
    public static CommonActivity host() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before fragments are added.
        return Robolectric.buildActivity(CommonActivity.class).setup().get();
    }

    /** Shows the fragment in the screen's content, as the screens add the router's fragments. */
    public static void show(FragmentActivity screen, Fragment fragment) {
        // commitNow attaches the fragment before returning; idle then runs what the fragment
        // posted to the main looper.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /** A component's block as a list page builds it (its config by instance id, then getView), shown on host. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T block(FragmentActivity host, String component, String instanceId, String options) {
        // The config is assembled as JSON text. For instanceId hl1, component
        // ACComponentItemHeadline and options {"positionId":"nowhere"}, it reads
        // {"instanceId":"hl1","moduleId":"ACComponentItemHeadline","options":{"positionId":"nowhere"}}.
        // options goes in unquoted, so it must be JSON itself; null leaves the key out.
        ModuleManager.setConfigStr(instanceId, "{\"instanceId\":\"" + instanceId + "\",\"moduleId\":\"" + component + "\""
                + (options == null ? "" : ",\"options\":" + options) + "}");
        List<RouterCallback.Result<Fragment>> answers = route(host, component + "://method/getView?instanceId=" + instanceId);
        // Exactly one answer with code 0 is required, else the test fails here rather than later
        // on a missing fragment.
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getCode());
        show(host, answers.get(0).getData());
        // The cast is unchecked: a T that does not match the returned fragment fails with
        // ClassCastException where the caller assigns it.
        return (T) answers.get(0).getData();
    }

    /** The screen that from started last, created and resumed. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // There is no waiting here: a screen must already have been started, or intent is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main screen as the start screen opens it (ACComponentTabbarContainer://method/startMain), from the shipped page config. */
    public static ActivityController<MainActivity> openMain() {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentTabbarContainer://method/startMain"), null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Taps the main screen's tab that reads title. */
    public static void tab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(com.melverio.component.accomponenttabbar.R.id.container_bottom);
        // Every tab whose label matches is clicked, not only the first.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.equals(text(bar.getChildAt(i).findViewById(com.melverio.component.accomponenttabbar.R.id.text_foot_bar_item)))) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** The module of that type on the screen's pages (their fragments and the modules in them), once it is placed. */
    public static <T extends Fragment> T module(FragmentActivity screen, Class<T> type) {
        // After the wait, the search runs once more to return the match, since the lambda's result
        // is not kept.
        if (!waitFor(() -> module(screen.getSupportFragmentManager(), type) != null)) {
            throw new AssertionError("no " + type.getSimpleName() + " on " + screen);
        }
        return module(screen.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T module(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            // A matching fragment is returned before its children are searched, and children are
            // searched only for added fragments.
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? module(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View view) {
        // Any view that is not a TextView fails with ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** The texts of the shown text views under view, in layout order (empty ones left out). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or an ancestor is not visible, so a hidden branch
        // contributes nothing.
        if (view == null || !view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(text(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first shown text view under root that reads text, or null. */
    public static TextView find(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(text(root))) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under root (root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Unlike the text lookup, visibility is not checked here, so hidden views are found too; a
        // null root gives null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first shown text view under root that reads text; whether there was one. */
    public static boolean click(View root, String text) {
        TextView view = find(root, text);
        // performClick is true only when a click listener ran, so a matching view without one also
        // gives false.
        return view != null && view.performClick();
    }

    /** A session of the stub server's user behind phone, stored as the app stores a login's answer; its token. */
    public static String signIn(String phone) {
        // The token is the one the server records for this phone. In the session JSON,
        // identityType goes in as the raw JSON element, keeping its type, while userId is quoted
        // as a string.
        String token = server.data().login(phone);
        JsonObject user = server.data().user(phone);
        AppSessionUtils.getInstance().initSession(app, GsonUtil.jsonToBean("{\"userTokenId\":\"" + token + "\",\"userId\":\""
                + user.get("userId").getAsString() + "\",\"identityType\":" + user.get("identityType") + "}", MobileLoginResultDTO.class));
        return token;
    }

    /** Signs in on the login page the app opened, as a person does: phone, SMS code, agreement, login; then it closes. */
    public static void signInOnPage(Intent page, String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, page).setup();
        LoginActivity login = controller.get();
        ((BaseInputLinearLayout) login.findViewById(com.pelnetro.bigapp.component.accomponentlogin.R.id.login_et_name_ll))
                .getEditText().setText(phone);
        VerifyCodeLinearLayout code = login.findViewById(com.pelnetro.bigapp.component.accomponentlogin.R.id.login_verifycode_cus_ll);
        // Asking for a code makes the app request one. The wait ends once the server has recorded
        // a code for the phone, and that code is then typed in.
        code.getGetVerifyCodeBT().performClick();
        waitFor(() -> server.data().lastCode(phone) != null);
        code.getEditText().setText(server.data().lastCode(phone));
        View agreement = login.findViewById(com.pelnetro.bigapp.component.accomponentlogin.R.id.agreement_cb);
        // Clicking toggles the agreement, so it is clicked only when unselected.
        if (!agreement.isSelected()) {
            agreement.performClick();
        }
        login.findViewById(com.pelnetro.bigapp.component.accomponentlogin.R.id.login_bt).performClick();
        // The page finishing marks a completed login; destroying the controller then runs the
        // page's remaining lifecycle.
        waitFor(login::isFinishing);
        controller.pause().stop().destroy();
    }

    /** A real picture (PNG, 64 x 40) in the app's cache, as a camera or the gallery hands one over. */
    public static File picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        // ImageIO writes real PNG bytes, overwriting any file of the same name in the cache
        // directory.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
