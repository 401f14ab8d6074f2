/*
 * Drives the login component's router methods and the pages they start: login, register, password
 * reset, auto login and scan login. Tests type into input views and tap buttons, then check the
 * session in AppSessionUtils and the records the test server keeps. Router answers go into results
 * through invoke. loginStatusChanged events go into statusChanges through a listener subscribed
 * before each test and removed after it. Started pages are built by hand from the next started
 * intent, and answers from the server are awaited with waitFor.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentlogin.activity.GetPasswordActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.MoreSiteLabelActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.RegisterActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.common.view.LabelsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

/** The account pages as the app opens them (ACComponentLogin routes), against the stub server. */
public class AccountTest extends TestApp {

    /**
     * Replaced on every invoke, so it holds only the answers of the latest route call; index 0 is
     * read as that call's answer.
     */
    private List<RouterCallback.Result<Object>> results;
    /**
     * Gets the msg of each loginStatusChanged event; built once per test instance, so it starts
     * empty for every test.
     */
    private final List<Object> statusChanges = new ArrayList<>();
    /**
     * Set by openLogin so a test can later run the page through pause, stop and destroy, which is
     * when the login route answers its caller.
     */
    private ActivityController<LoginActivity> page;
    /**
     * Kept in one field so the very same object is handed to subscribe and to unSubscribe.
     */
    private final RouterCallback statusListener = r -> statusChanges.add(r.getMsg());

    @Before
    public void setUp() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", statusListener);
    }

    @After
    public void tearDown() {
        // The router client is reached through a shared static instance, so without this a
        // listener from one test would keep collecting events during the next.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", statusListener);
    }

    @Test
    public void loginRouteOpensTheLoginPageAndAnswersFalseWhenItClosesWithoutLogin() {
        invoke("ACComponentLogin://method/login");
        ActivityController<LoginActivity> page = open(shadowOf(app).getNextStartedActivity());
        // Nothing is answered while the page is open; the answer only comes once the page goes
        // away.
        assertTrue(results.isEmpty());

        // Destroying the page without any login is what makes the route answer false.
        page.pause().stop().destroy();

        assertEquals(false, results.get(0).getData());
    }

    @Test
    public void loggedInUserIsAnsweredTrueWithoutALoginPage() {
        signIn(PHONE);
        invoke("ACComponentLogin://method/login");
        assertEquals(true, results.get(0).getData());
        // An existing session answers true right away and starts no page, so the intent queue is
        // empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginStoresTheSessionAndTellsTheCaller() throws Exception {
        LoginActivity login = openLogin();
        requestCode(login, R.id.login_verifycode_cus_ll, R.id.login_et_name_ll, PHONE);
        // The code typed is the one the server recorded for this phone, so the login goes through
        // as if read from an SMS.
        text(login, R.id.login_verifycode_cus_ll, server.data().lastCode(PHONE));
        submit(login);

        waitFor(login::isFinishing);
        assertEquals(PHONE, server.data().userByToken(AppSessionUtils.getInstance().getToken(app)).get("phone").getAsString());
        // The listener stores getMsg(), so the status change is matched as the string "true", not
        // a boolean.
        assertTrue(statusChanges.contains("true"));
        page.pause().stop().destroy();
        // Only after the page is destroyed does the route deliver true to its caller.
        assertEquals(true, results.get(0).getData());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        requestCode(login, R.id.login_verifycode_cus_ll, R.id.login_et_name_ll, PHONE);
        // Picks a code sure to differ from the issued one: 000000 normally, but 111111 if the
        // server happened to issue 000000.
        text(login, R.id.login_verifycode_cus_ll, "000000".equals(server.data().lastCode(PHONE)) ? "111111" : "000000");
        submit(login);

        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void passwordLoginWithImageCaptcha() throws Exception {
        // Stores the password on the server's user record before the form is filled, so the right
        // credentials exist for this phone.
        server.data().user(PHONE).addProperty("password", "Zhang3-only");
        LoginActivity login = passwordForm(PHONE, "Zhang3-only");
        submit(login);

        waitFor(login::isFinishing);
        assertTrue(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheCaptchaRenewed() throws Exception {
        LoginActivity login = passwordForm(PHONE, "wrong-pass");
        // The captcha is bound to the page's private uuid, read by reflection so it can be
        // compared after the failed attempt.
        String uuid = ReflectionHelpers.getField(login, "uuid");
        submit(login);

        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
        // A different uuid after the refusal shows that the page requested a new captcha.
        assertFalse(uuid.equals(ReflectionHelpers.getField(login, "uuid")));
    }

    @Test
    public void registerWithAUnitThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();

        ((BaseInputLinearLayout) register.findViewById(R.id.regist_site_bill)).getEditText().performClick();
        // Tapping the unit field starts the site picker for a result; the picker is built from
        // that intent and its result is handed back by hand below.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        MoreSiteLabelActivity sites = Robolectric.buildActivity(MoreSiteLabelActivity.class, pick).setup().get();
        // Labels fill in after the site list loads, so the test waits for children under the root
        // before tapping.
        waitFor(() -> ((android.view.ViewGroup) sites.findViewById(R.id.more_label_root)).getChildCount() > 0);
        LabelsView labels = sites.findViewById(R.id.item_more_label_view);
        // Choosing the first label sets the picker's result intent, and its unit is later seen as
        // the user's channelId.
        labels.getChildAt(0).performClick();
        Intent chosen = shadowOf(sites).getResultIntent();
        // receiveResult passes the chosen intent to RegisterActivity as a RESULT_OK answer to the
        // picker request.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, chosen);

        requestCode(register, R.id.register_verifycode_cus_ll, R.id.register_et_name_ll, "13700000009");
        text(register, R.id.register_verifycode_cus_ll, server.data().lastCode("13700000009"));
        text(register, R.id.register_pw_cus_ll, "NewPass1");
        // Register is not a LoginActivity, so submit cannot be used; the agreement is ticked and
        // the button tapped directly.
        register.findViewById(R.id.agreement_cb).performClick();
        register.findViewById(R.id.register_bt).performClick();

        waitFor(register::isFinishing);
        assertEquals("13700000009", server.data().userByToken(AppSessionUtils.getInstance().getToken(app)).get("phone").getAsString());
        // The new user's channelId comes from the unit picked above.
        assertEquals("ch-rsj", server.data().user("13700000009").get("channelId").getAsString());
    }

    @Test
    public void resetPasswordByCode() throws Exception {
        LoginActivity login = openLogin();
        // The name field and the forgotten-password link are used in password mode, so the mode is
        // switched first.
        login.findViewById(R.id.login_pw_mode_tv).performClick();
        text(login, R.id.login_et_name_ll, PHONE);
        login.findViewById(R.id.login_forget_pw_tv).performClick();
        GetPasswordActivity reset = Robolectric.buildActivity(GetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        ((VerifyCodeLinearLayout) reset.findViewById(R.id.get_password_verifycode_cus_ll)).getGetVerifyCodeBT().performClick();
        // The reset page has no phone typed here; it works from the phone passed on by the login
        // page, and the test waits until a code exists for it.
        waitFor(() -> server.data().lastCode(PHONE) != null);
        text(reset, R.id.get_password_verifycode_cus_ll, server.data().lastCode(PHONE));
        text(reset, R.id.get_password_pw_cus_ll, "Changed99");
        reset.findViewById(R.id.get_password_bt).performClick();

        waitFor(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the new password as an MD5 hex string, so it is compared with md5 of
        // the same text.
        assertEquals(md5("Changed99"), server.data().user(PHONE).get("pwdMd5").getAsString());
    }

    @Test
    public void autoLoginAtStartRefreshesAValidSessionAndDropsAStaleOne() {
        signIn(PHONE);
        invoke("ACComponentLogin://method/autoLogin");
        // With a valid token, autoLogin reloads the profile, and the nickname 张三 shows the reload
        // has landed in the session.
        waitFor(() -> "张三".equals(AppSessionUtils.getInstance().getLoginInfo(app).getNickname()));

        // A session that holds nothing but a token the server does not know; autoLogin has to
        // reject it and log the user out.
        MobileLoginResultDTO stale = new MobileLoginResultDTO();
        stale.setUserTokenId("stale-token");
        AppSessionUtils.getInstance().initSession(app, stale);
        invoke("ACComponentLogin://method/autoLogin");
        waitFor(() -> !AppSessionUtils.getInstance().isLogin(app));
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void scannedWebLoginCodeIsConfirmedForTheLoggedInUser() {
        signIn(PHONE);
        // The QR content goes into the URI as it is, quotes included; the server then maps that
        // exact string to the confirming phone under scanLogins.
        invoke("ACComponentLogin://method/scanCodeLogin?qrCodeContent='bztQrCode'web-1");
        waitFor(() -> !results.isEmpty());

        assertEquals(true, results.get(0).getData());
        assertEquals(PHONE, server.data().seed().getAsJsonObject("scanLogins").get("'bztQrCode'web-1").getAsString());
    }

    // ---- rules ----

    @Test
    public void legalTabRequestedByServiceReLoginRefusesAPersonAccount() throws Exception {
        // userLoginType=2 opens the page on the legal tab, which is checked through the private
        // isLegal flag.
        invoke("ACComponentLogin://method/accordingUserTypeStartLoginPage?userLoginType=2");
        LoginActivity login = open(shadowOf(app).getNextStartedActivity()).get();
        assertTrue(ReflectionHelpers.<Boolean>getField(login, "isLegal"));
        requestCode(login, R.id.login_verifycode_cus_ll, R.id.login_et_name_ll, PHONE);
        text(login, R.id.login_verifycode_cus_ll, server.data().lastCode(PHONE));
        submit(login);

        // A valid SMS code is still refused, because the phone belongs to a person account and the
        // legal tab is selected.
        waitFor(() -> "该账号不是法人账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void loginWithoutTheAgreementAsksForItAndSendsNothing() throws Exception {
        LoginActivity login = openLogin();
        requestCode(login, R.id.login_verifycode_cus_ll, R.id.login_et_name_ll, PHONE);
        text(login, R.id.login_verifycode_cus_ll, server.data().lastCode(PHONE));
        // The button is tapped directly, not through submit, so the agreement stays unticked.
        login.findViewById(R.id.login_bt).performClick();
        // Sleeping and then idling gives any background request time to finish and post back, so a
        // missing session is not just slow timing.
        Thread.sleep(300);
        idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void emptyCodeAndWrongCaptchaAreRefused() throws Exception {
        LoginActivity login = openLogin();
        text(login, R.id.login_et_name_ll, PHONE);
        // The empty-code check answers before any request, so its toast is read at once without
        // waitFor.
        submit(login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        login = passwordForm(PHONE, "Passw0rd!");
        // Overwrites the correct captcha that passwordForm typed, so only the captcha is wrong.
        text(login, R.id.login_image_verification_code_bill, "x");
        submit(login);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void registerCodeForAnExistingPhoneIsRefused() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        requestCode(register, R.id.register_verifycode_cus_ll, R.id.register_et_name_ll, PHONE);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code is recorded for the phone, so the refusal happened before any SMS was issued.
        assertNull(server.data().lastCode(PHONE));
    }

    // ---- helpers ----

    private LoginActivity openLogin() {
        invoke("ACComponentLogin://method/login");
        // Stored in page so tests can drive the lifecycle of this same page later.
        page = open(shadowOf(app).getNextStartedActivity());
        return page.get();
    }

    private ActivityController<LoginActivity> open(Intent intent) {
        // Fails early with a clear mismatch if the route started something other than the login
        // page.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Runs work posted during setup, such as the captcha request, before the caller touches
        // the page.
        idle();
        return c;
    }

    /** The password form filled in, with the captcha the server drew for the page's unid. */
    private LoginActivity passwordForm(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_pw_mode_tv).performClick();
        text(login, R.id.login_et_name_ll, phone);
        ((PasswordLinearLayout) login.findViewById(R.id.login_pw_cus_ll)).getEditText().setText(password);
        String unid = ReflectionHelpers.getField(login, "uuid");
        // Fetching getCode for the page's unid makes the server draw a captcha for it; reading one
        // byte confirms the request finished before the code is looked up.
        try (InputStream in = new URL(server.baseUrl() + "/tongplatform/base/third-provider/v1/verify/getCode?unid=" + unid).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // Captcha answers are kept under the key "captcha:" plus the unid, separate from phone
        // codes.
        text(login, R.id.login_image_verification_code_bill, server.data().lastCode("captcha:" + unid));
        return login;
    }

    /** Types the phone and taps the code button of the page's VerifyCodeLinearLayout. */
    private void requestCode(Activity page, int codeId, int nameId, String phone) throws Exception {
        text(page, nameId, phone);
        ((VerifyCodeLinearLayout) page.findViewById(codeId)).getGetVerifyCodeBT().performClick();
        // Stops waiting once a code is recorded or any toast appears, which covers refusals such
        // as an already registered phone.
        waitFor(() -> server.data().lastCode(phone) != null || ShadowToast.getTextOfLatestToast() != null);
    }

    private void submit(LoginActivity login) {
        // The checkbox tracks its state through isSelected, so clicking it only when unselected
        // avoids unticking an agreement that is already given.
        if (!login.findViewById(R.id.agreement_cb).isSelected()) {
            login.findViewById(R.id.agreement_cb).performClick();
        }
        login.findViewById(R.id.login_bt).performClick();
    }

    private static void text(Activity page, int id, String text) {
        ((BaseInputLinearLayout) page.findViewById(id)).getEditText().setText(text);
    }

    private void invoke(String uri) {
        // Every route call replaces results, so earlier answers are dropped.
        results = route(app, uri);
    }

    static String md5(String s) throws Exception {
        // BigInteger drops leading zeros, so %032x pads back to the full 32 hex digits of an MD5
        // digest; a digest starting with byte 0x0f would otherwise print only 31 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
