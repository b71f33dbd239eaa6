// Stand-in for com.google.android.gms.location.LocationResult (play-services-location): the fix
// handed to a LocationCallback. The registry serves play-services-location, but its client asks the
// Google Play services app for every location and settings check; where that app is missing, as
// under Robolectric, each call fails with ApiException 17 (API_UNAVAILABLE) and no location
// arrives.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location mLocation;

    LocationResult(Location location) {
        mLocation = location;
    }

    public Location getLastLocation() {
        return mLocation;
    }
}
