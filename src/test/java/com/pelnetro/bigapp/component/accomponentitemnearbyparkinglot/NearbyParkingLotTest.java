/*
 * Feeds a simulated position into Robolectric's ShadowLocationManager and checks the
 * nearby-parking block on the main screen. setUp grants both location permissions and turns the
 * network provider off before any screen opens, so each test's GPS switch alone decides whether a
 * fix can arrive. open() builds the main screen and finds the block, and loading() searches the
 * whole window for a visible spinner.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.view.NearbyParkingLotFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

/** Nearby parking: the device's location (fed to Android's location service) picks the nearest lots. */
public class NearbyParkingLotTest extends TestApp {
    /**
     * This is the shadow of the app's LocationManager. It is configured before open(), so the
     * block sees the provider states from its first request.
     */
    private ShadowLocationManager locations;
    /**
     * open() sets this; the spinner checks use its decor view because the spinner may sit outside
     * the block's own view.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** The block on the main screen's home page. */
    private View open() {
        main = openMain().get();
        return module(main, NearbyParkingLotFragment.class).getView();
    }

    /** Whether a loading spinner shows under view. */
    private static boolean loading(View view) {
        // The search is depth-first. For a view that isn't a ViewGroup the loop never runs and
        // only the check below decides the result.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        // isShown needs the view and all its ancestors to be visible, so a ProgressBar inside a
        // gone container does not count as loading.
        return view instanceof ProgressBar && view.isShown();
    }

    @Test
    public void listsTheTwoLotsNearestTheDevice() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final View view = open();
        // GPS is on but no fix has come yet, so a spinner is expected while the block waits.
        assertTrue(loading(main.getWindow().getDecorView()));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.085);
        here.setLongitude(119.299);
        here.setTime(System.currentTimeMillis());
        locations.simulateLocation(here);
        waitFor(() -> texts(view).contains("东街口停车场"));
        // The order is exact: the header first, then the two lots. A third lot or a different
        // order fails the check.
        assertEquals(asList("附近停车场", "东街口停车场", "三坊七巷停车场"), texts(view));
        assertFalse(loading(main.getWindow().getDecorView()));
    }

    @Test
    public void withoutAFixShowsNothingAndStopsLoading() throws Exception {
        // With GPS off no fix can come, so the empty view and the absent spinner are checked right
        // away, without waiting.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        View view = open();
        assertTrue(texts(view).isEmpty());
        assertFalse(loading(main.getWindow().getDecorView()));
    }
}
