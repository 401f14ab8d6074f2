package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport.await;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport.loading;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.melverio.activity.Area3Support;
import com.melverio.activity.MainActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.view.NearbyParkingLotFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.StubServer;

/** Nearby parking: the device's location (fed to Android's location service) picks the nearest lots. */
@RunWith(RobolectricTestRunner.class)
public class NearbyParkingLotTest {
    private StubServer server;
    private ShadowLocationManager locations;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Area7bTestSupport.startApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The block on the main screen's home page. */
    private View open() {
        main = Area3Support.openMain().get();
        return Area3Support.module(main, NearbyParkingLotFragment.class).getView();
    }

    @Test
    public void listsTheTwoLotsNearestTheDevice() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final View view = open();
        assertTrue(loading(main.getWindow().getDecorView()));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.085);
        here.setLongitude(119.299);
        here.setTime(System.currentTimeMillis());
        locations.simulateLocation(here);
        await(() -> texts(view).contains("东街口停车场"));
        assertEquals(asList("附近停车场", "东街口停车场", "三坊七巷停车场"), texts(view));
        assertFalse(loading(main.getWindow().getDecorView()));
    }

    @Test
    public void withoutAFixShowsNothingAndStopsLoading() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        View view = open();
        assertTrue(texts(view).isEmpty());
        assertFalse(loading(main.getWindow().getDecorView()));
    }
}
