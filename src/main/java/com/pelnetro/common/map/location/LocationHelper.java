/*
 * Runs one location request through the map component's helper and reports it to a listener.
 * onStart is called first and synchronously. Then exactly one of onSuccess or onError follows,
 * depending on the helper's result.
 */
package com.pelnetro.common.map.location;

import android.app.Activity;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentmapgd.utils.GaodeLocationHelper;
import com.pelnetro.common.dto.LocationDTO;

/** One location request through the map component's helper, reported to a listener. */
public class LocationHelper {

    public interface OnLocationListener {
        void onStart();

        void onSuccess(LocationDTO locationDTO);

        void onError();
    }

    private final Activity activity;
    private final OnLocationListener listener;

    public LocationHelper(Activity activity, OnLocationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void requestLocation() {
        listener.onStart();
        // A new helper for each call, so repeated requests do not share state. The activity is
        // passed in both argument positions.
        new GaodeLocationHelper(activity, activity, new RouterCallback<LocationDTO>() {
            @Override
            public void callback(Result<LocationDTO> result) {
                // Success requires code 0 and non-null data. Anything else, including code 0
                // without data, reports onError.
                if (result.getCode() == 0 && result.getData() != null) {
                    listener.onSuccess(result.getData());
                } else {
                    listener.onError();
                }
            }
        }).requestLocation();
    }
}
