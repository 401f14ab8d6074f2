package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.activity.PortraitActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of area 7b's tests: the app started with consent against the stub server, a host screen. */
public class Area7bTestSupport {

    /** A screen of the app's kind (PortraitActivity) with one container for a component's fragment. */
    public static class Host extends PortraitActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_offline_and_nearby_handling);
        }
    }

    public static StubServer startApp() {
        StubServer server = StubServer.start(18089);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        PrivacyPolicyAssist.with(app).aggress();
        idle();
        // What StaticApplication's start does (image loader for the carousel); not called on start yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        return server;
    }

    public static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    public static <T> RouterCallback.Result<T> route(Context context, String uri) {
        final List<RouterCallback.Result<T>> results = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), new RouterCallback<T>() {
            @Override
            public void callback(Result<T> result) {
                results.add(result);
            }
        });
        return results.isEmpty() ? null : results.get(0);
    }

    /** Whether a loading spinner shows under view. */
    public static boolean loading(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return view instanceof ProgressBar && view.isShown();
    }

    /** Taps the shown TextView under view that reads text. */
    public static boolean click(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || !view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
