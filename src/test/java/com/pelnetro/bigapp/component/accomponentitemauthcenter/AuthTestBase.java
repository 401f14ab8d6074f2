package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Area 5 tests: the app started with consent and permissions granted, against a fresh stub server. */
public abstract class AuthTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startApp() {
        server = StubServer.start(18089);
        app = RuntimeEnvironment.getApplication();
        PrivacyPolicyAssist.with(app).aggress();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A session for the user, stored the way the app stores a login. */
    protected void login(String phone) {
        AppSessionUtils.getInstance().initSession(app, GsonUtil.jsonToBean("{\"userTokenId\":\"" + server.data().login(phone)
                + "\",\"userId\":\"" + server.data().user(phone).get("userId").getAsString() + "\"}", MobileLoginResultDTO.class));
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view of the type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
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

    /** Clicks the first text view under root that shows the text. */
    protected static void click(View root, String label) {
        if (root instanceof TextView && label.equals(text(root))) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            click(((ViewGroup) root).getChildAt(i), label);
        }
    }

    /** A real picture (PNG, 64 x 40), as a camera or the gallery hands one over. */
    protected File picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }
}
