/*
 * Shows the 我的 page's fragment through the router on a plain AppCompatActivity and checks the
 * unread badge and the message list against the server. The badge test signs in first and reads a
 * message through its detail page. The list test starts signed out, goes through login and reads a
 * message from the list. Both pause and resume their screen to see the read take effect.
 */
package com.pelnetro.bigapp.component.accommponentitemmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accommponentitemmessage.activity.MessageListActivity;
import com.pelnetro.bigapp.component.accommponentitemmessage.constant.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.detail.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The unread badge and the message page, from the "我的" page (ACComponentItemUserInfo getView), against the stub server. */
public class MessageTest extends TestApp {

    /**
     * The activity hosting the page, kept so the badge test can pause and resume it.
     */
    private ActivityController<AppCompatActivity> host;
    private View mine;

    @Test
    public void theBadgeShowsTheServersUnreadCountAndFollowsARead() throws Exception {
        signIn(PHONE);
        showMine("mine-badge");
        TextView badge = mine.findViewById(R.id.home_banner_message_count_tv);
        // The server reports two unread messages for the seed user.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString())));
        // beside the 消息 label, and 设置 still on screen
        assertTrue(waitFor(() -> badge.getLeft() == mine.findViewById(R.id.message_label_tv).getRight()
                && mine.findViewById(R.id.setting_rl).getWidth() > 0));

        // a message opened as a notification opens it is read
        openMessage(new Intent(app, ArticleDetailActivity.class).putExtra("id", "m1")
                .putExtra(ArticleDetailActivity.KEY_URL, ContactsUrl.MESSAGE_NOTIFY_DETAIL), "办件通知");
        // The badge is expected to update only after the host is paused and resumed; reading m1
        // takes it from 2 to 1.
        host.pause().resume();
        assertTrue(waitFor(() -> "1".equals(badge.getText().toString())));
    }

    @Test
    public void signedOutTheMessagePageOpensAfterLoginNewestFirstAndATapReadsAMessage() throws Exception {
        // There is no signIn before this, so the message entry opens the login page first.
        showMine("mine-messages");
        mine.findViewById(R.id.message_rl).performClick();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        signIn(PHONE);
        // The session is stored through signIn, and subscribers to ACComponentLogin's
        // loginStatusChanged are then notified by hand with code 0. After that, the next started
        // screen is the message list.
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result(0, "true", "true"));
        login.pause().stop().destroy();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, started).setup();
        RecyclerView rows = find(list.get().findViewById(R.id.content_fl), RecyclerView.class);
        // Three rows, newest first: the two newest marked unread, the old one not.
        assertTrue(waitFor(() -> rows.getChildCount() == 3));
        String[] titles = {"办件通知", "系统公告", "旧消息"};
        int[] marks = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
            assertEquals(marks[i], rows.getChildAt(i).findViewById(R.id.unread_tv).getVisibility());
        }

        rows.getChildAt(1).performClick();
        openMessage(shadowOf(list.get()).getNextStartedActivity(), "系统公告");
        // Pause and resume again, after which row 1 is expected to lose its unread mark.
        list.pause().resume();
        assertTrue(waitFor(() -> rows.getChildAt(1).findViewById(R.id.unread_tv).getVisibility() == View.GONE));
    }

    /** As UserInfoTest builds it: a new instance id each time (ModuleManager keeps one fragment per id). */
    private void showMine(String id) {
        // Exactly one answer is expected; its fragment is shown on a new AppCompatActivity host on
        // each call.
        List<RouterCallback.Result<Fragment>> results = route(app, "ACComponentItemUserInfo://method/getView?id=" + id);
        assertEquals(1, results.size());
        Fragment fragment = results.get(0).getData();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        show(host.get(), fragment);
        mine = fragment.getView();
    }

    /**
     * Serves both a notification-style intent and one the list started. A toolbar title equal to
     * the message's title means the detail has loaded.
     */
    private static void openMessage(Intent intent, String title) throws Exception {
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TextView shown = page.findViewById(com.pelnetro.common.R.id.toolbar_title);
        assertTrue(waitFor(() -> title.equals(shown.getText().toString())));
    }
}
