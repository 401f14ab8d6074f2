/*
 * Drives the third-party row of the login page. setUp grants phone-state permission, registers an
 * installed package record, opens the login page through the router and ticks its agreement. Each
 * test then sets outcomes on YJYZ or AuthTask before tapping an item of the row's grid. Carrier
 * login goes through a CarrierLoginActivity built from the intent the login page started. An
 * account the server does not know leads on to BindPhoneActivity, which needs a phone and an SMS
 * code before login ends.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonObject;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZResult;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity.CarrierLoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.share.ShareDialogAdapter;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import view.VerifyCodeLinearLayout;

/** Carrier one-click and Alipay sign-in from the login page's third-party row, through the SDK stand-ins. */
public class ThirdLoginTest extends TestApp {

    /**
     * Rebuilt in setUp, so every test starts from a fresh login page with the agreement ticked.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // The package manager then reports this package as installed for the whole test.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        route(app, "ACComponentLogin://method/login");
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Ticking the agreement here means each test can tap a row item with no consent step.
        login.findViewById(R.id.agreement_cb).performClick();
    }

    @Test
    public void carrierOneClickLogin() {
        // The same result serves both pre-login and login; its token ends in the phone that the
        // session is later expected to hold.
        YJYZResult token = new YJYZResult("CMCC", "seq-1", "cmcc-token-13800000000");
        YJYZ.setPreLoginOutcome(token);
        // Both outcomes are set, so the carrier page can finish its whole flow without any user
        // input.
        YJYZ.setLoginOutcome(token);
        CarrierLoginActivity carrier = carrierPage();

        // the page stays open until the server has signed the user in
        waitFor(carrier::isFinishing);
        assertTrue(AppSessionUtils.getInstance().isLogin(app));
        waitFor(login::isFinishing);
        assertEquals("13800000000", AppSessionUtils.getInstance().getLoginInfo(app).getPhone());
    }

    @Test
    public void carrierLoginCancelledLeavesTheLoginPageOpen() {
        // Only the pre-login outcome is set here, and the login step ends without signing anyone
        // in.
        YJYZ.setPreLoginOutcome(new YJYZResult("CMCC", "seq-1", "cmcc-token-13800000000"));
        CarrierLoginActivity carrier = carrierPage();

        waitFor(carrier::isFinishing);
        assertTrue(carrier.isFinishing());
        // Cancelling only closes the carrier page; the login page behind it stays open.
        assertFalse(login.isFinishing());
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void alipayLoginOfABoundAccount() {
        // resultStatus 9000 is paired with a result string in key=value pairs joined by &, whose
        // auth_code the app sends on to the server.
        alipayAnswers("2088000000000001");
        tap("ACComponentItemThirdLoginAli");

        waitFor(login::isFinishing);
        assertEquals("13800000000", AppSessionUtils.getInstance().getLoginInfo(app).getPhone());
    }

    @Test
    public void alipayCancelledLogsNobodyIn() throws Exception {
        tap("ACComponentItemThirdLoginAli");
        // No AuthTask result is set. The sleep plus a waitFor whose condition is never true runs
        // until the timeout, so any late callback has time to act before the assertions.
        Thread.sleep(500);
        waitFor(() -> false);

        assertFalse(login.isFinishing());
        assertFalse(AppSessionUtils.getInstance().isLogin(app));
    }

    @Test
    public void newAlipayAccountBindsAPhoneThenLogsIn() {
        alipayAnswers("2088000000000099");
        tap("ACComponentItemThirdLoginAli");
        // A one-element array lets the lambda store the intent it popped, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // Intents are popped one per poll until one targets BindPhoneActivity, skipping any others
        // the login page started first.
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(BindPhoneActivity.class.getName()));
        Intent bindIntent = started[0];
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();

        ((BaseInputLinearLayout) bind.findViewById(R.id.register_et_name_ll)).getEditText().setText("13700000008");
        VerifyCodeLinearLayout code = bind.findViewById(R.id.register_verifycode_cus_ll);
        code.getGetVerifyCodeBT().performClick();
        waitFor(() -> server.data().lastCode("13700000008") != null);
        code.getEditText().setText(server.data().lastCode("13700000008"));
        bind.findViewById(R.id.register_bt).performClick();

        waitFor(bind::isFinishing);
        assertEquals("13700000008", AppSessionUtils.getInstance().getLoginInfo(app).getPhone());
        // The binding this test created is read as the second entry of thirdBindings.
        JsonObject binding = server.data().seed().getAsJsonArray("thirdBindings").get(1).getAsJsonObject();
        assertEquals("2088000000000099", binding.get("uid").getAsString());
        // The bind intent carries the kind of third-party login that started it, 7 for this path.
        assertEquals(7, bindIntent.getIntExtra("thirdLoginType", 0));
    }

    private CarrierLoginActivity carrierPage() {
        tap("carrier");
        ActivityController<CarrierLoginActivity> c = Robolectric.buildActivity(CarrierLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // Idling after setup runs the carrier page's posted work before the test checks whether it
        // finished.
        idle();
        return c.get();
    }

    private void alipayAnswers(String authCode) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode);
        AuthTask.setNextResult(result);
    }

    /** Taps the icon of a third-party item as the row's grid draws it. */
    private void tap(String id) {
        // Item views are made straight from the adapter with a null convertView, so the tap does
        // not depend on the grid having laid out its children.
        GridView grid = login.findViewById(R.id.share_dialog_gridview);
        ShareDialogAdapter adapter = (ShareDialogAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (id.equals(((ShareItemBean) adapter.getItem(i)).getId())) {
                adapter.getView(i, null, grid).findViewById(R.id.share_item_image).performClick();
                return;
            }
        }
        // Reached only when no item has the given id, which fails the test with that id in the
        // message.
        throw new AssertionError("no third-party item " + id);
    }
}
