package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.moudlemanage.ModuleManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app started with the stub server, and content blocks reached the way the app reaches them. */
public final class ContentTestSupport {

    public static StubServer startApp() {
        StubServer server = StubServer.start(18089);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        PrivacyPolicyAssist.with(app).aggress();
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    /** {@code <component>://method/getView?instanceId=} with the instance's config set first, shown in a new activity. */
    public static <T extends Fragment> T showBlock(String component, String instanceId, String options) {
        ModuleManager.setConfigStr(instanceId, "{\"instanceId\":\"" + instanceId + "\",\"moduleId\":\"" + component
                + "\",\"options\":" + options + "}");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<RouterCallback.Result<Fragment>> results = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(activity,
                new ACUri(component + "://method/getView?instanceId=" + instanceId), new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        results.add(result);
                    }
                });
        assertEquals(0, results.get(0).getCode());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results.get(0).getData()).commitNow();
        @SuppressWarnings("unchecked")
        T fragment = (T) results.get(0).getData();
        return fragment;
    }

    /** Lets replies and delayed posts run until done() holds (at most ~10 s of main-looper time). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The activity the last one started, now running. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first list inside view. */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private ContentTestSupport() {
    }
}
