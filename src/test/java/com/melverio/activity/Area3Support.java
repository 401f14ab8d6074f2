package com.melverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelnetro.MyApplication;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
