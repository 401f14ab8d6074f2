package com.pelnetro.bigapp.component.accomponentitemcarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.MyApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The started app (consent given) with the stub server, for the content tests. */
public final class AppHost {
    public static MyApplication app;
    public static StubServer server;

    public static void start() throws InterruptedException {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        PrivacyPolicyAssist.with(app).aggress();
        idle();
        // What StaticApplication.onCreate does at start when common_config_init_imageloader is "true"
        // (the banner pages load through Universal-Image-Loader); nothing calls it on this branch yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        // the app's configured port; other test runs on this machine may hold it for a while
        for (int i = 0; server == null || server.port() != 18089; i++) {
            try {
                server = StubServer.start(18089);
            } catch (IllegalStateException e) {
                if (i > 1200) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    public static void stop() {
        server.stop();
        server = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The answers a router call gave at once (none when the method has no callback and did not fail). */
    public static <T> List<RouterCallback.Result<T>> invoke(Context context, String uri) {
        List<RouterCallback.Result<T>> results = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), results::add);
        return results;
    }

    public static <T> RouterCallback.Result<T> call(Context context, String uri) {
        List<RouterCallback.Result<T>> results = invoke(context, uri);
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** An activity showing the fragment, as the screens add the router's fragments. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static void login() {
        MobileLoginResultDTO user = new MobileLoginResultDTO();
        user.setUserTokenId(server.data().login("13800000000"));
        AppSessionUtils.getInstance().initSession(app, user);
    }
}
