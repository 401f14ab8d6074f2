/*
 * Shows the main screen's "我的" tab and checks the user page in both login states. show() opens the
 * main screen and keeps its controller and the page's view, which nickname() reads. The logged-in
 * test signs in first, then logs out through the router, cycles the host so the page shows the new
 * state, and waits for the stub server to drop the token.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.melverio.activity.MainActivity;
import com.melverio.router.RouterCallback;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.view.UserInfoViewFragment;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The "my" page as the main screen's "我的" tab shows it, against the stub server. */
public class UserInfoTest extends TestApp {

    /**
     * The controller is kept so that the logout test can pause and resume the host.
     */
    private ActivityController<MainActivity> host;
    private View view;

    @Test
    public void loggedOutShowsTheLoginPromptWhichOpensLogin() {
        show();
        // When nobody is logged in, the nickname field shows the not-logged-in prompt string.
        assertEquals(app.getString(R.string.component_userinfo_notlogin_tips), nickname());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_not_login_user_info).getVisibility());
        // The sign-in button shows only after a wait.
        waitFor(() -> view.findViewById(R.id.button_sign_in).isShown());
        assertEquals("签到得积分", ((TextView) view.findViewById(R.id.button_sign_in)).getText().toString());

        view.findViewById(R.id.button_login).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUserAndLogoutReturnsToThePrompt() {
        // The token is kept so that the server side of the logout can be checked at the end.
        String token = signIn(PHONE);
        show();
        waitFor(() -> "张三".equals(nickname()));
        assertEquals("张三", nickname());

        List<RouterCallback.Result<Object>> out = route(host.get(), "ACComponentLogin://method/loginOut");
        // The prompt is checked only after this pause and resume, which gives the page a chance to
        // show the logged-out state.
        host.pause().resume();

        assertEquals(true, out.get(0).getData());
        assertEquals(app.getString(R.string.component_userinfo_notlogin_tips), nickname());
        // The server drops the session asynchronously, so the token lookup is polled until it
        // returns null.
        waitFor(() -> server.data().userByToken(token) == null);
        assertNull(server.data().userByToken(token));
    }

    /** The "我的" tab of the main screen. */
    private void show() {
        host = openMain();
        tab(host.get(), "我的");
        view = module(host.get(), UserInfoViewFragment.class).getView();
    }

    /**
     * Reads the nickname field for both states: the user's name when logged in, or the prompt when
     * logged out.
     */
    private String nickname() {
        return ((TextView) view.findViewById(R.id.my_nickname)).getText().toString();
    }
}
