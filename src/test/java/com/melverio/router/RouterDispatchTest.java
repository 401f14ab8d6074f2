/*
 * Robolectric tests of ACRouter dispatch using a TestBridge registered under TestComponent by
 * register(). A route URI's scheme picks the component and its host picks the kind of route:
 * method calls TestImp, activity starts TestActivity. Results come back through RouterCallback,
 * and call() insists on exactly one per route. The last test works on SubjectTable topics
 * directly.
 */
package com.melverio.router;

import static com.pelnetro.TestApp.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.melverio.router.uri.ACUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The router's dispatch rules: typed query values, activity routes, unknown components, topics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterDispatchTest {

    public interface TestBridge extends RouterService {
        @RouterImp(impClass = TestImp.class)
        @RouterUri("method")
        void add(@RouterParam("context") Context context, RouterCallback<String> callback,
                 @RouterParam("text") String text, @RouterParam(type = int.class, value = "count") int count,
                 @RouterParam("big") long big, @RouterParam("flag") Boolean flag);

        @RouterImp(impClass = TestActivity.class)
        @RouterUri("activity")
        void open(RouterCallback callback, @RouterParam("context") Context context, @RouterParam("id") String id);
    }

    public static class TestImp implements TestBridge {
        @Override
        public void add(Context context, RouterCallback<String> callback, String text, int count, long big, Boolean flag) {
            // Each number is incremented so the result proves it arrived converted: count 41
            // becomes 42, big 9 becomes 10, and missing ones default to 0 and print 1.
            callback.callback(new RouterCallback.Result<>(0, "", text + "|" + (count + 1) + "|" + (big + 1) + "|" + flag
                    + "|" + (context != null)));
        }

        @Override
        public void open(RouterCallback callback, Context context, String id) {
        }
    }

    /**
     * Opened by the activity route; the router hands the callback over through the static hook
     * below.
     */
    public static class TestActivity extends Activity {
        static final List<String> ids = new ArrayList<>();

        /**
         * The test expects the id passed here to be this class's name, so ids records the key the
         * router uses.
         */
        public static void addRouterCallback(String id, RouterCallback callback) {
            ids.add(id);
        }
    }

    /**
     * A route must answer exactly once; more or fewer answers fail the test here.
     */
    private static <T> RouterCallback.Result<T> call(Context context, String uri) {
        List<RouterCallback.Result<T>> results = route(context, uri);
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Registers a stub whose initModule names the component; its TestBridge type argument carries
     * the route declarations.
     */
    private static void register() {
        ACRouter.getACRouter().regist(new ServiceStub<TestBridge>() {
            @Override
            public String initModule() {
                return "TestComponent";
            }
        });
    }

    @Test
    public void methodRouteConvertsRawQueryValues() {
        register();
        // The text value holds its own ?, =, quotes and non-ASCII characters and must arrive
        // unchanged.
        RouterCallback.Result<String> result = call(RuntimeEnvironment.getApplication(),
                "TestComponent://method/add?text={\"url\":\"http://a/b?c=1\",\"city\":\"南阳市\"}&count=41&big=9&flag=true");
        assertEquals(0, result.getCode());
        assertEquals("{\"url\":\"http://a/b?c=1\",\"city\":\"南阳市\"}|42|10|true|true", result.getData());

        // With no query, the String and Boolean parameters are null and the primitives 0, giving
        // null|1|1|null|true.
        RouterCallback.Result<String> missing = call(RuntimeEnvironment.getApplication(), "TestComponent://method/add");
        assertEquals("null|1|1|null|true", missing.getData());
    }

    @Test
    public void activityRouteStartsTheActivityWithExtrasAndHandsOverTheCallback() {
        register();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestActivity.ids.clear();
        // Invoked on a real activity so the route can start another; id=7 becomes a String extra.
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("TestComponent://activity/open?id=7"),
                result -> { });
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
        assertEquals(TestActivity.class.getName(), TestActivity.ids.get(0));
    }

    @Test
    public void unknownComponentOrWrongHostAnswersAnError() {
        register();
        RouterCallback.Result<Object> unknown = call(RuntimeEnvironment.getApplication(), "NoSuchComponent://method/getView?id=1");
        // Failures carry a non-zero code and null data.
        assertTrue(unknown.getCode() != 0);
        assertNull(unknown.getData());
        // A host other than method or activity is rejected as well.
        assertTrue(call(RuntimeEnvironment.getApplication(), "TestComponent://mehtod/add").getCode() != 0);
        // No proxy is created for an unknown component.
        assertNull(ServiceProxyManager.getInstance().getServiceProxy("NoSuchComponent"));
    }

    @Test
    public void subjectNotifiesSubscribersUntilTheyUnsubscribe() {
        final List<Object> seen = new ArrayList<>();
        RouterCallback<String> subscriber = result -> seen.add(result.getData());
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", subscriber);
        // The data is a String, and assertSame below proves the subscriber receives this very
        // instance.
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged")
                .notify(new RouterCallback.Result<>(0, "true", "true"));
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", subscriber);
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged")
                .notify(new RouterCallback.Result<>(0, "false", "false"));
        // Only the notification sent before unSubscribe arrives.
        assertEquals(1, seen.size());
        assertSame("true", seen.get(0));
    }
}
