/*
 * Robolectric tests of the tabbed main screen against the stub server data and helpers inherited
 * from TestApp. Each test opens the screen once through main(), which keeps the ActivityController
 * so tearDown can pause, stop and destroy it; the static helpers find a bar by id, a tab's title
 * and a page fragment by its instance id tag. The tests drive the screen from outside through
 * taps, the router, local broadcasts, EventBus and SharedPreferences, and use waitFor on work that
 * completes later.
 */
package com.melverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.ServiceStub;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.melverio.router.uri.ACUri;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity.HomeFragment;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.activity.HomeServiceActivity;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.activity.PlusTabActivity;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.WebInstanceFragemnt;
import com.pelnetro.citizencloud.wqbframeworkcommon.utils.fragment.HomeBottomFragment;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The tabbed main screen as the start screen opens it (ACComponentTabbarContainer://method/startMain). */
public class MainActivityTest extends TestApp {

    /**
     * Action of the local broadcast that sets a tab's message badge; sendCount adds the moduleId
     * and count extras.
     */
    private static final String TAB_MSG_COUNT = "com.pelnetro.bigapp.component.accomponent.base.TAB_MSG_COUNT";
    /**
     * Null until main() runs, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Call at most once per test: a second call replaces controller, and only the last one is torn
     * down.
     */
    private MainActivity main() {
        controller = openMain();
        return controller.get();
    }

    private static ViewGroup bar(MainActivity main, int id) {
        return (ViewGroup) main.findViewById(id);
    }

    private static TextView title(View tab) {
        return (TextView) tab.findViewById(R.id.text_foot_bar_item);
    }

    /**
     * The tests expect each page under its config instanceId as fragment tag, e.g. home, web or
     * home-older.
     */
    private static Fragment page(MainActivity main, String instanceId) {
        return main.getSupportFragmentManager().findFragmentByTag(instanceId);
    }

    @Test
    public void buildsTheTabsFromTheConfigAndOpensTheHomePageThroughTheRouter() {
        MainActivity main = main();

        ViewGroup bar = bar(main, R.id.container_bottom);
        assertEquals(5, bar.getChildCount());
        assertEquals("首页", title(bar.getChildAt(0)).getText().toString());
        assertEquals("我的", title(bar.getChildAt(4)).getText().toString());
        HomeFragment home = (HomeFragment) page(main, "home");
        assertTrue(home.isVisible());
        // Each registered module answers the list's getView; the bottom block is one of them.
        assertTrue(waitFor(() -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeBottomFragment)));
    }

    @Test
    public void aTapOnATabShowsItsPage() {
        MainActivity main = main();
        // Index 1 is the web tab; its page is tagged web.
        View webTab = bar(main, R.id.container_bottom).getChildAt(1);

        webTab.performClick();

        Fragment web = page(main, "web");
        assertTrue(web instanceof WebInstanceFragemnt && web.isVisible());
        assertTrue(page(main, "home").isHidden());
        // The page's WebView is the first child of the fragment's root view, and its last loaded
        // URL shows which address the tab opened.
        android.webkit.WebView webView = (android.webkit.WebView) ((ViewGroup) web.getView()).getChildAt(0);
        assertEquals("http://127.0.0.1:18089/h5/services", shadowOf(webView).getLastLoadedUrl());
        assertEquals(0xFF121212, title(webTab).getCurrentTextColor());
    }

    @Test
    public void thePrivacyStatusCheckStoresThePolicyTime() {
        main();

        // With nothing stored beforehand, the check stores the policy time, so any value above 0
        // shows it ran, and the consent remains.
        assertTrue(waitFor(() -> (long) SharedPreferencesUtil.get(app, "PRIVACY_POLICY_UPDATETIME", 0L) > 0));
        assertTrue(PrivacyPolicyAssist.with(app).isAggress());
    }

    @Test
    public void aNewerPolicyClearsTheConsent() {
        long policy = server.data().seed().get("privacyPolicyUpdateTime").getAsLong();
        // Storing one less than the server's time makes the local copy older: a seed of 1000
        // stores 999, and after the check the consent is gone and 1000 is stored.
        SharedPreferencesUtil.save(app, "PRIVACY_POLICY_UPDATETIME", policy - 1);

        main();

        assertTrue(waitFor(() -> !PrivacyPolicyAssist.with(app).isAggress()));
        assertEquals(policy, (long) SharedPreferencesUtil.get(app, "PRIVACY_POLICY_UPDATETIME", 0L));
    }

    /**
     * Router interface whose method route showGuideDialog is served by AuthCenter once registered
     * under ACComponentItemAuthCenter.
     */
    public interface AuthCenterBridge extends RouterService {
        @RouterImp(impClass = AuthCenter.class)
        @RouterUri("method")
        void showGuideDialog(@RouterParam("moduleId") String moduleId);
    }

    public static class AuthCenter {
        /**
         * Static so the routed instance and the test see the same list; it outlives a single test,
         * so the test clears it before use.
         */
        static final List<String> guided = new ArrayList<>();

        public void showGuideDialog(String moduleId) {
            guided.add(moduleId);
        }
    }

    @Test
    public void theUserCentreCheckAsksAnUnverifiedUserToAuthenticate() {
        ACRouter.getACRouter().regist(new ServiceStub<AuthCenterBridge>() {
            @Override
            public String initModule() {
                return "ACComponentItemAuthCenter";
            }
        });
        AuthCenter.guided.clear();
        // Signed in before the screen opens so its user centre check sees a user, one the test
        // expects to be unverified.
        signIn(PHONE);

        main();

        // The check routes showGuideDialog with the personal-authentication module id.
        assertTrue(waitFor(() -> AuthCenter.guided.contains("ACComponentItemAuthPersonal")));
    }

    private void sendCount(String moduleId, int count) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(TAB_MSG_COUNT)
                .putExtra("moduleId", moduleId).putExtra("count", count));
        // Local broadcasts are delivered through the main looper, so idle() runs the receiver
        // before the caller asserts.
        idle();
    }

    @Test
    public void aTabMessageCountShowsOnItsTab() {
        MainActivity main = main();
        TextView badge = (TextView) bar(main, R.id.container_bottom).getChildAt(1).findViewById(R.id.tv_msg_count);

        // ACComponentContainerWebTab is the module of tab 1; a count of 5 shows 5, and 0 removes
        // the badge entirely (GONE, not INVISIBLE).
        sendCount("ACComponentContainerWebTab", 5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());

        sendCount("ACComponentContainerWebTab", 0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void thePlusTabOpensTheServiceCategoriesOfItsPosition() {
        MainActivity main = main();
        View plus = bar(main, R.id.container_bottom).getChildAt(2);
        // The plus tab turns visible only after its position's categories load, hence the wait.
        assertTrue(waitFor(() -> plus.getVisibility() == View.VISIBLE));
        // titled with the first entry its position serves (MainActivity.prepareModule), not the config's "服务"
        assertEquals("社保服务", title(plus).getText().toString());

        plus.performClick();
        PlusTabActivity opener = open(main, PlusTabActivity.class);
        // PlusTabActivity receives the tab's instance id as the id extra.
        assertEquals("plus", opener.getIntent().getStringExtra("id"));

        HomeServiceActivity list = open(opener, HomeServiceActivity.class);
        View screen = list.getWindow().getDecorView();
        // Category names appear only after loading; both must be found on the list screen.
        assertTrue(waitFor(() -> find(screen, "公积金") != null && find(screen, "交通出行") != null));
    }

    @Test
    public void aPlusTabWhosePositionHasNoCategoriesStaysHidden() {
        // Registers an instance whose positionId matches no categories before the route below
        // names it.
        ModuleManager.setConfigStr("plus-none", "{\"instanceId\":\"plus-none\",\"options\":{\"positionId\":\"nowhere\"}}");

        List<RouterCallback.Result<Boolean>> answers = route(app, "ACComponentContainerPlusTab://method/initModule?id=plus-none");

        // initModule answers once with code 0 and data false: the call itself succeeded, but the
        // tab is not to be shown.
        assertTrue(waitFor(() -> answers.size() == 1));
        assertEquals(0, answers.get(0).getCode());
        assertFalse(answers.get(0).getData());
    }

    @Test
    public void theOlderModeSwitchRebuildsTheBarWithWorkingBadges() {
        MainActivity main = main();

        // Invoked with no callback; the switch stores mode 1 under KEY_MAIN_MODEL and swaps the
        // visible bar.
        ACRouter.getACRouter().getmClient().invoke(main, new ACUri("ACComponentTabbarContainer://method/changeMainMode?mode=1"), null);

        assertEquals(1, SharedPreferencesUtil.get(app, MainActivity.KEY_MAIN_MODEL, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_foot_bared_older).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_foot_bared).getVisibility());
        ViewGroup older = bar(main, R.id.container_bottom_older);
        assertEquals(2, older.getChildCount());
        assertTrue(page(main, "home-older").isVisible());
        // its navigation bar is fixed (not floating): the list starts below it
        View olderHome = page(main, "home-older").getView();
        // Idle before reading positions so layout has run; otherwise getBottom could still be 0.
        idle();
        int barBottom = olderHome.findViewById(R.id.toolbar_all).getBottom();
        assertTrue(barBottom > 0 && olderHome.findViewById(R.id.frame_home).getTop() == barBottom);
        // Badges keep working on the rebuilt bar, where ACComponentItemUserInfo is the second tab.
        sendCount("ACComponentItemUserInfo", 2);
        assertEquals("2", ((TextView) older.getChildAt(1).findViewById(R.id.tv_msg_count)).getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Both presses go straight to onKeyDown with no looper or clock advance between them: the
        // first only shows the exit tip, the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aHomeRefreshTellsTheTabBar() {
        main();
        List<RouterCallback.Result> refreshed = new ArrayList<>();
        RouterCallback listener = refreshed::add;
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer", "homeRefresh", listener);

        // Asserted without idling, so the homeRefresh notification must reach the subscriber
        // during this post.
        EventBus.getDefault().post(new HomeFragment.HomeRefreshAllDataEvent());

        // Unsubscribed before the assertion, so the listener is removed even when the check fails.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer", "homeRefresh", listener);
        assertEquals(1, refreshed.size());
    }
}
