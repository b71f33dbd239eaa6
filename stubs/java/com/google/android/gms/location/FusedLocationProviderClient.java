// Stand-in for com.google.android.gms.location.FusedLocationProviderClient
// (play-services-location): hands location requests on to the platform LocationManager. The
// registry serves play-services-location, but its client asks the Google Play services app for
// every location and settings check; where that app is missing, as under Robolectric, each call
// fails with ApiException 17 (API_UNAVAILABLE) and no location arrives.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager mLocationManager;
    private final Map<LocationCallback, LocationListener> mListeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Fixes are delivered on looper, or on the calling thread's looper when it is null. Updates
     * stop by themselves after request's number of updates.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = new LocationListener() {
            private int mDelivered;

            @Override
            public void onLocationChanged(Location location) {
                if (++mDelivered >= request.numUpdates)
                    mLocationManager.removeUpdates(this);
                callback.onLocationResult(new LocationResult(location));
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
        mListeners.put(callback, listener);
        // One platform provider answers here, GPS or network by priority, where the Play services
        // client fuses several location sources.
        mLocationManager.requestLocationUpdates(request.provider(), request.interval, request.smallestDisplacement,
                listener, looper != null ? looper : Looper.myLooper());
        return Tasks.forResult(null);
    }

    /**
     * Stops the updates requested with callback through this client.
     */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = mListeners.remove(callback);
        if (listener != null)
            mLocationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
