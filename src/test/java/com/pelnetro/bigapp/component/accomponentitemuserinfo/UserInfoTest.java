package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.melverio.activity.Area3Support;
import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.view.UserInfoViewFragment;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The "my" page as the main screen's "我的" tab shows it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private StubServer server;
    private Application app;
    private ActivityController<MainActivity> host;
    private View view;

    @Before
    public void setUp() {
        server = StubServer.start(18089);
        app = RuntimeEnvironment.getApplication();
        PrivacyPolicyAssist.with(app).aggress();
        idle();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedOutShowsTheLoginPromptWhichOpensLogin() {
        show();
        assertEquals(app.getString(R.string.component_userinfo_notlogin_tips), nickname());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_not_login_user_info).getVisibility());
        waitFor(() -> view.findViewById(R.id.button_sign_in).isShown());
        assertEquals("签到得积分", ((TextView) view.findViewById(R.id.button_sign_in)).getText().toString());

        view.findViewById(R.id.button_login).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUserAndLogoutReturnsToThePrompt() {
        String token = server.data().login("13800000000");
        MobileLoginResultDTO dto = new MobileLoginResultDTO();
        dto.setUserTokenId(token);
        AppSessionUtils.getInstance().initSession(app, dto);
        show();
        waitFor(() -> "张三".equals(nickname()));
        assertEquals("张三", nickname());

        List<RouterCallback.Result> out = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(host.get(), new ACUri("ACComponentLogin://method/loginOut"), out::add);
        host.pause().resume();

        assertEquals(true, out.get(0).getData());
        assertEquals(app.getString(R.string.component_userinfo_notlogin_tips), nickname());
        waitFor(() -> server.data().userByToken(token) == null);
        assertNull(server.data().userByToken(token));
    }

    /** The "我的" tab of the main screen. */
    private void show() {
        host = Area3Support.openMain();
        Area3Support.tab(host.get(), "我的");
        view = Area3Support.module(host.get(), UserInfoViewFragment.class).getView();
    }

    private String nickname() {
        return ((TextView) view.findViewById(R.id.my_nickname)).getText().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
