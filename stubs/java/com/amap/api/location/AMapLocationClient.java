// Stand-in for the AMap location SDK (not served by any registry): locates through Android's own LocationManager (GPS for Device_Sensors, network for Battery_Saving, both for Hight_Accuracy) and the Geocoder for the address.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                stopLocation();
            }
            AMapLocation result = new AMapLocation(location);
            if (option.needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        result.setAddress(found.get(0));
                    }
                } catch (Exception e) {
                    // No address for this fix; the coordinates still go out.
                }
            }
            deliver(result);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Failures (no permission, no enabled provider) come to the listener as an error code, as the SDK does. */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!coarse) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.locationMode;
        if (fine && mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        boolean requested = false;
        for (String provider : providers) {
            if (locationManager != null && locationManager.isProviderEnabled(provider)) {
                // Updates are requested every 1000 ms with no minimum distance, fixed here; the
                // real client takes its interval from the option, and it also uses the timeout,
                // cache and Wi-Fi settings, which this client never reads.
                locationManager.requestLocationUpdates(provider, 1000, 0, systemListener, Looper.getMainLooper());
                requested = true;
            }
        }
        if (!requested) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位源");
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    /** Assistant location serves H5 pages; it never runs here. */
    public void stopAssistantLocation() {
    }

    public boolean isStarted() {
        return started;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(int code, String info) {
        deliver(new AMapLocation("amap", code, info));
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
