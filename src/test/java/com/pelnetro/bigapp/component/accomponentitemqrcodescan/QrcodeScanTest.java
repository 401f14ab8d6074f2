/*
 * Tests the QR scanner end to end. qrPng encodes text into a PNG with ZXing, and
 * CaptureFragment.setCameraFrame hands its path to the scanner as what the camera sees. Each test
 * opens the scanner through a router call, builds CaptureActivity from the started intent, waits
 * for it to finish, and then checks the next started intent, the latest toast, the router result
 * or the stub server's seed data. The NATIVE graphics mode makes Robolectric keep real bitmap
 * pixels, which decoding the picture needs.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melverio.activity.MainActivity;
import com.melverio.router.RouterCallback;
import com.microapp.host.MicroAppHostActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CaptureActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewFragment;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.QrcodeLoginActivity;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The scanner as the app opens it, with the camera seeing a QR picture made here, against the stub server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeScanTest extends TestApp {

    @Test
    public void homeNavigationBarScanButtonOpensTheScanner() {
        MainActivity main = openMain().get();

        ((ViewGroup) module(main, CodeScanViewFragment.class).getView()).getChildAt(0).performClick();

        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedTextAnswersTheCallerThatAskedForIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The returned list stays empty until the scanner answers the router callback, which is
        // what the wait below polls.
        List<RouterCallback.Result<Object>> results = route(caller, "ACComponentItemQrcodeScan://method/startQrcodeActivity");
        // The frame is set before CaptureActivity is built, so the first frame it reads is this
        // picture.
        CaptureFragment.setCameraFrame(qrPng("门牌号 A-101"));
        // The scanner is built from the intent the caller started for a result, which ties its
        // answer to this caller's callback.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();

        waitFor(() -> !results.isEmpty());

        // The decoded text comes back unchanged, including its non-ASCII characters, which qrPng
        // encodes with the UTF-8 hint.
        assertEquals("门牌号 A-101", results.get(0).getMsg());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void webLoginCodeIsConfirmedForTheLoggedInUser() throws Exception {
        login();
        // The text after the web-login prefix is the ticket that the confirm step below reports to
        // the stub server.
        CaptureActivity capture = scan("QRCODE_TONG_WEB_LOGIN:web-7f3a");
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(QrcodeLoginActivity.class.getName(), next.getComponent().getClassName());

        QrcodeLoginActivity confirm = Robolectric.buildActivity(QrcodeLoginActivity.class, next).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);

        // The ticket record in the stub's seed is expected to reach status 2 and to carry the
        // signed-in user's phone after the confirm click.
        JsonObject ticket = server.data().seed().getAsJsonObject("qrLogins").getAsJsonObject("web-7f3a");
        assertEquals(2, ticket.get("status").getAsInt());
        assertEquals("13800000000", ticket.get("phone").getAsString());
    }

    @Test
    public void linkOpensInTheWebScreenWithTheUsersAuthStrWhereConfigured() throws Exception {
        login();
        CaptureActivity capture = scan("https://example.invalid/auth/form?x=1");
        waitFor(capture::isFinishing);
        String authStr = ((MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(app)).getEncryptedstr();
        // Without this check an empty encrypted string would still let the expected URL below
        // match.
        assertFalse(authStr.isEmpty());
        // The parameter is joined with "&" because the scanned link already has a query. It is
        // URL-encoded as UTF-8.
        assertEquals("https://example.invalid/auth/form?x=1&authStr=" + URLEncoder.encode(authStr, "UTF-8"),
                shadowOf(capture).getNextStartedActivity().getStringExtra(ArticleDetailActivity.KEY_LINK));
    }

    @Test
    public void plainTextFromAnAlbumPictureIsNotRecognised() throws Exception {
        // The scanner is built without a router intent, as when it is opened directly.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity capture = controller.get();
        // right_menu opens the picture chooser for a result, which the test then answers itself
        // with a list of picture paths under "key_data".
        capture.findViewById(com.pelnetro.common.R.id.right_menu).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(capture).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(qrPng("hello"));
        shadowOf(capture).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", paths));

        // "hello" decodes as a valid QR code but matches no known kind of code, so the scanner
        // shows the "cannot recognise" toast and finishes.
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void microAppCodeOpensItsService() throws Exception {
        CaptureActivity capture = scan("QRCODE_TONG_MINI:{\"serviceId\":\"s6\"}");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it read, because
        // getNextStartedActivity removes it and a local captured by a lambda must stay effectively
        // final.
        waitFor(() -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null);
        // The micro-app name comes from the stub's record for service s6.
        assertEquals("市民卡小程序", next[0].getStringExtra(MicroAppHostActivity.KEY_NAME));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void certificateCodeOpensTheCertificateOfTheLoggedInUser() throws Exception {
        login();
        CaptureActivity capture = scan("https://idcode.zwfw.fujian.gov.cn/c/77");
        waitFor(capture::isFinishing);
        // The scanned link is URL-encoded into the code parameter and followed by the signed-in
        // user's id.
        assertEquals("https://example.invalid/certificate/view?code=https%3A%2F%2Fidcode.zwfw.fujian.gov.cn%2Fc%2F77&userId=u1001",
                shadowOf(capture).getNextStartedActivity().getStringExtra(ArticleDetailActivity.KEY_LINK));
    }

    @Test
    public void libraryCodeOpensTheLibraryCardPage() throws Exception {
        CaptureActivity capture = scan("http://library-card.example/c?n=1");
        waitFor(capture::isFinishing);
        // The id is compared as an exact string; any change in how the scanned link is turned into
        // the id fails this check.
        assertEquals("https://example.invalid/library/card?id=aHR0cDovL2xpYnJhcnktY2FyZC5leGFtcGxlL2M_bj0x",
                shadowOf(capture).getNextStartedActivity().getStringExtra(ArticleDetailActivity.KEY_LINK));
    }

    @Test
    public void loginCodeWithoutTicketIsDroppedWithoutCrashing() throws Exception {
        login();
        CaptureActivity capture = scan("QRCODE_TONG_WEB_LOGIN:");
        // A login code with an empty ticket must start nothing. scan() has already waited for the
        // scanner to finish, so nothing can still be pending.
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void innerLinkIsRefusedWhenTheConfigDisallowsIt() throws Exception {
        // No login happens here; the scheme-only link is refused with the toast, as the test name
        // says, under the stub's scan config.
        CaptureActivity capture = scan("citizen://home");
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void refusedCodeDoesNotLeaveTheCallersCallbackBehind() throws Exception {
        // The seed is changed before the scanner is opened, so the config it loads refuses "LWA:"
        // codes.
        server.data().seed().getAsJsonObject("scanCodeConfig").addProperty("isLwa", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<RouterCallback.Result<Object>> results = route(caller, "ACComponentItemQrcodeScan://method/startQrcodeActivity");
        CaptureFragment.setCameraFrame(qrPng("LWA:4711"));
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        waitFor(controller.get()::isFinishing);
        // The scanner goes through its full lifecycle, so the check below sees the callback
        // registry as it is after destroy.
        controller.pause().stop().destroy();

        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        // A refused code must leave no callback stored under the scanner's class name, and the
        // caller must get no result.
        assertNull(CaptureActivity.getRouterCallback(CaptureActivity.class.getName()));
    }

    /** Opens the scanner the way the services screen does, and waits until the scanned code is handled. */
    private CaptureActivity scan(String text) throws Exception {
        // The frame is set before routing, so the scanner built on the next line reads it.
        CaptureFragment.setCameraFrame(qrPng(text));
        route(app, "ACComponentItemQrcodeScan://method/startQrcodeScan");
        // startQrcodeScan is routed from the application, so the intent is read from the
        // application's shadow.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(capture::isFinishing);
        return capture;
    }

    private String qrPng(String text) throws Exception {
        // The CHARACTER_SET hint makes non-ASCII text encode as UTF-8.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module becomes black (0) and an unset one white (0xFFFFFF); x and y are
                // passed in the same order that BitMatrix.get takes them.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // Each call writes a new temp file, and its path is returned because both setCameraFrame
        // and the album result take file paths.
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Signs in through the app's login page. */
    private void login() {
        route(app, "ACComponentLogin://method/login");
        // signInOnPage fills the login page that the route call just started, using PHONE.
        signInOnPage(shadowOf(app).getNextStartedActivity(), PHONE);
    }
}
