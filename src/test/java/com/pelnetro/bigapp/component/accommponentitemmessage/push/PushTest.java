/*
 * Feeds push payloads to PushManager.deliver and to the offline-click activity, then checks what
 * each kind of payload produces. One payload becomes a notification whose tap opens the article
 * page. Another shows a toast and updates the badge count with no notification. The last starts a
 * routed component page directly. Every test first signs in through setUp. openedPage takes the
 * next start queued on the application shadow, so each call uses up exactly one start, and checks
 * its target, its "id" extra and its flags.
 */
package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.activity.ServiceTopicActivity;
import com.pelnetro.bigapp.component.push.getui.GetuiOfflineActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.bigapp.component.accommponentitemmessage.badge.MessageCountUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A push message from the (stand-in) push channel to its notification, and a tap on it to its page. */
public class PushTest extends TestApp {

    @Before
    public void setUp() {
        signIn(PHONE);
    }

    private static Intent openedPage(String id) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(id, page.getStringExtra("id"));
        // The start comes from the application context rather than from an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return page;
    }

    @Test
    public void aMessageIsShownAsANotificationAndItsTapOpensItsPage() throws Exception {
        // an article announcement (10074)
        PushManager.deliver(app, "{\"_sbt_\":\"10074\",\"_title_\":\"系统公告\",\"_content_\":\"本周六凌晨系统维护。\",\"openParams\":\"id=m2\"}");
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("系统公告", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Sending the notification's PendingIntent only queues the start. idle() runs before
        // openedPage reads it, so the intent is there to read.
        shown.get(0).contentIntent.send();
        idle();
        // The page is built from the very intent the tap produced, so the title it loads comes
        // from the id "m2" carried in that intent.
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, openedPage("m2")).setup().get();
        TextView title = page.findViewById(R.id.toolbar_title);
        assertTrue(waitFor(() -> "系统公告".equals(title.getText().toString())));
        // read now: one unread message left
        MessageCountUtils.refresh(app, new AppHttpResultHandler<Object>());
        assertTrue(waitFor(() -> MessageCountUtils.getAllCount() == 1));
    }

    @Test
    public void aTipMessageShowsNoNotificationAndRefreshesTheMessageBadge() throws Exception {
        // This payload has no openParams.
        PushManager.deliver(app, "{\"_sbt_\":\"10036\",\"_title_\":\"会议\",\"_content_\":\"会议即将开始\"}");
        assertEquals("会议即将开始", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // The badge count is read from shared preferences under "MESSAGE_MSG_COUNT", with 0 when
        // the key is absent. The wait ends once it reads 2.
        assertTrue(waitFor(() -> (int) SharedPreferencesUtil.get(app, "MESSAGE_MSG_COUNT", 0) == 2));
    }

    @Test
    public void anOfflinePushClickOpensItsPage() {
        // An offline click reaches the app as this activity, with the whole payload as a JSON
        // string in the "payload" extra.
        Intent click = new Intent(app, GetuiOfflineActivity.class).putExtra("payload", "{\"_sbt_\":\"10078\",\"openParams\":\"id=m1\"}");
        GetuiOfflineActivity activity = Robolectric.buildActivity(GetuiOfflineActivity.class, click).setup().get();
        // The activity is finishing already by the end of its own setup, and the page start it
        // queued is read only after idle().
        assertTrue(activity.isFinishing());
        idle();
        openedPage("m1");
    }

    @Test
    public void aPageMessageWithAnOrderIdOpensItsComponentPage() {
        // The openParams here is a router URI rather than "id=…". Its query value t1 must arrive
        // as the "id" extra of ServiceTopicActivity.
        PushManager.deliver(app, "{\"_sbt_\":\"10099\",\"_title_\":\"专题\",\"openType\":\"3\",\"orderId\":\"o1\","
                + "\"openParams\":\"ACComponentItemServiceTopic://method/startAction?id=t1\"}");
        idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceTopicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("t1", page.getStringExtra("id"));
        // This payload opens its page straight away and posts no notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
