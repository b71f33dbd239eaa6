// Stand-in for com.google.android.gms.location.LocationResult (play-services-location, not on the
// class path): the fix handed to a LocationCallback.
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
