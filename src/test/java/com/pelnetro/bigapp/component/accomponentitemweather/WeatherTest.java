package com.pelnetro.bigapp.component.accomponentitemweather;

import static com.pelnetro.bigapp.component.accomponentitemcarousel.AppHost.app;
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
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppHost;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherFragment;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** The weather tile in the navigation bar, getData for the other blocks, and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        if (AppHost.server != null) {
            AppHost.stop();
        }
    }

    @Test
    public void theTileShowsTheWeatherAndOpensTheDetailScreen() throws Exception {
        // located nowhere: the tile asks for its default city
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        RouterCallback.Result<Fragment> result = AppHost.call(app, "ACComponentItemWeather://method/getView?id=nav1");
        WeatherFragment tile = (WeatherFragment) result.getData();
        FragmentActivity activity = AppHost.host(tile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView text = tile.getView().findViewById(R.id.weather_tv);
        AppHost.waitFor(() -> "26℃".equals(text.getText().toString()));
        tile.getView().performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("南阳市", detail.getStringExtra("KEY_DATA"));
    }

    @Test
    public void getDataAnswersAndAFailureIsAnsweredThroughTheCallback() throws Exception {
        List<RouterCallback.Result<String>> answers = AppHost.invoke(app, "ACComponentItemWeather://method/getData");
        AppHost.waitFor(() -> answers.size() == 1);
        assertEquals(0, answers.get(0).getCode());
        NowWeatherResultDTo weather = GsonUtil.jsonToBean(answers.get(0).getData(), NowWeatherResultDTo.class);
        assertEquals("南阳市", weather.getLocation().getName());
        assertEquals("晴", weather.getNow().getText());

        AppHost.stop();
        List<RouterCallback.Result<String>> failed = AppHost.invoke(app, "ACComponentItemWeather://method/getData");
        AppHost.waitFor(() -> failed.size() == 1);
        assertEquals(1, failed.get(0).getCode());
    }

    @Test
    public void theDetailScreenShowsTodayAndThreeDays() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(AppHost.invoke(caller, "ACComponentItemWeather://method/startAction?city=北京市").isEmpty());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        TextView temperature = detail.findViewById(R.id.temperature_tv);
        AppHost.waitFor(() -> "21ºC".equals(temperature.getText().toString()));
        assertEquals("北京市", ((TextView) detail.findViewById(R.id.city_tv)).getText().toString());
        assertEquals("多云", ((TextView) detail.findViewById(R.id.weather_tv)).getText().toString());
        LinearLayout third = detail.findViewById(R.id.third_day);
        assertEquals("后天", ((TextView) third.findViewById(R.id.item_week)).getText().toString());
        assertEquals(LocalDate.now().plusDays(2).toString().substring(5), ((TextView) third.findViewById(R.id.item_date)).getText().toString());
        assertEquals("23 /11ºC", ((TextView) third.findViewById(R.id.item_tem)).getText().toString());
    }
}
