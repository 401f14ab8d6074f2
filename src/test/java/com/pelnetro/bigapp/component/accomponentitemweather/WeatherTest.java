/*
 * Exercises the weather component through its router URIs and the screens they produce. getView
 * hands back a tile fragment, and clicking that tile starts the detail activity with a city extra.
 * getData answers with JSON through the callback result list some time after the call. startAction
 * starts the detail activity for a named city. Answers and view text arrive asynchronously, so
 * each check polls with waitFor instead of reading the value once.
 */
package com.pelnetro.bigapp.component.accomponentitemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherFragment;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** The weather tile in the navigation bar, getData for the other blocks, and the detail screen. */
public class WeatherTest extends TestApp {

    @Test
    public void theTileShowsTheWeatherAndOpensTheDetailScreen() throws Exception {
        // located nowhere: the tile asks for its default city
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // The permission is granted and both providers are switched off, so the tile runs the
        // branch where a fix is allowed but none can arrive, not the permission-denied branch.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // getView answers during the route call, so exactly one result is checked at once, without
        // the wait that getData needs below.
        List<RouterCallback.Result<Fragment>> results = route(app, "ACComponentItemWeather://method/getView?id=nav1");
        assertEquals(1, results.size());
        WeatherFragment tile = (WeatherFragment) results.get(0).getData();
        FragmentActivity activity = host();
        show(activity, tile);
        // Running two seconds of virtual time on the main looper lets delayed posts from the tile
        // execute before its text is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView text = tile.getView().findViewById(R.id.weather_tv);
        // waitFor returns false if the condition never holds, so wrapping it in assertTrue turns a
        // timeout into a failure.
        assertTrue(waitFor(() -> "26℃".equals(text.getText().toString())));
        tile.getView().performClick();
        // getNextStartedActivity takes the next intent this activity started; if the click started
        // nothing it returns null and getComponent fails.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("南阳市", detail.getStringExtra("KEY_DATA"));
    }

    @Test
    public void getDataAnswersAndAFailureIsAnsweredThroughTheCallback() throws Exception {
        List<RouterCallback.Result<String>> answers = route(app, "ACComponentItemWeather://method/getData");
        // The result list starts empty and gets its single answer later, so the size is polled;
        // code 0 marks a successful answer.
        assertTrue(waitFor(() -> answers.size() == 1));
        assertEquals(0, answers.get(0).getCode());
        NowWeatherResultDTo weather = GsonUtil.jsonToBean(answers.get(0).getData(), NowWeatherResultDTo.class);
        assertEquals("南阳市", weather.getLocation().getName());
        assertEquals("晴", weather.getNow().getText());

        // With the server down the request fails, yet the component still calls back exactly once,
        // with code 1 instead of 0.
        stopServer();
        List<RouterCallback.Result<String>> failed = route(app, "ACComponentItemWeather://method/getData");
        assertTrue(waitFor(() -> failed.size() == 1));
        assertEquals(1, failed.get(0).getCode());
    }

    @Test
    public void theDetailScreenShowsTodayAndThreeDays() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // startAction starts an activity and answers no data, so the list stays empty. The started
        // intent is then built into a WeatherDetailActivity here, since Robolectric does not
        // launch it on its own.
        assertTrue(route(caller, "ACComponentItemWeather://method/startAction?city=北京市").isEmpty());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        TextView temperature = detail.findViewById(R.id.temperature_tv);
        assertTrue(waitFor(() -> "21ºC".equals(temperature.getText().toString())));
        assertEquals("北京市", ((TextView) detail.findViewById(R.id.city_tv)).getText().toString());
        assertEquals("多云", ((TextView) detail.findViewById(R.id.weather_tv)).getText().toString());
        LinearLayout third = detail.findViewById(R.id.third_day);
        assertEquals("后天", ((TextView) third.findViewById(R.id.item_week)).getText().toString());
        // LocalDate.toString gives yyyy-MM-dd, so substring(5) drops the year and the dash and
        // keeps MM-dd, the form the row shows.
        assertEquals(LocalDate.now().plusDays(2).toString().substring(5), ((TextView) third.findViewById(R.id.item_date)).getText().toString());
        // Each forecast row shows the high, a space, a slash and the low before the unit, so 23
        // and 11 become "23 /11ºC".
        assertEquals("23 /11ºC", ((TextView) third.findViewById(R.id.item_tem)).getText().toString());
    }
}
