package com.melverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.MyApplication;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the start / main screen tests. */
public class Area3Support {

    public static MyApplication app() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        return app;
    }

    /** Runs the main looper (and its delayed tasks) until cond holds, for at most 5 s. */
    public static boolean waitUntil(BooleanSupplier cond) {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return cond.getAsBoolean();
    }

    /** The activity an intent the app started names, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a session of the stub server's user, as the login does. */
    public static void login(StubServer server) {
        String token = server.data().login("13800000000");
        AppSessionUtils.getInstance().initSession(app(), GsonUtil.jsonToBean(
                "{\"userTokenId\":\"" + token + "\",\"userId\":\"u1001\",\"identityType\":1}", MobileLoginResultDTO.class));
    }

    /** The main screen as the start screen opens it (ACComponentTabbarContainer://method/startMain), from the shipped page config. */
    public static ActivityController<MainActivity> openMain() {
        ACRouter.getACRouter().getmClient().invoke(app(), new ACUri("ACComponentTabbarContainer://method/startMain"), null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** Taps the main screen's tab that reads title. */
    public static void tab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.container_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.equals(((TextView) bar.getChildAt(i).findViewById(R.id.text_foot_bar_item)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** The module of that type on the screen's pages (their fragments and the modules in them), once it is placed. */
    public static <T extends Fragment> T module(FragmentActivity screen, Class<T> type) {
        if (!waitUntil(() -> find(screen.getSupportFragmentManager(), type) != null)) {
            throw new AssertionError("no " + type.getSimpleName() + " on " + screen);
        }
        return find(screen.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
