// Stand-in for com.google.android.gms.location.LocationRequest (play-services-location): what a
// FusedLocationProviderClient is asked for. The registry serves play-services-location, but its
// client asks the Google Play services app for every location and settings check; where that app is
// missing, as under Robolectric, each call fails with ApiException 17 (API_UNAVAILABLE) and no
// location arrives.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000;
    float smallestDisplacement;
    int numUpdates = Integer.MAX_VALUE;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    /**
     * Any value is kept here; Play services rejects an unknown priority with
     * IllegalArgumentException.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * High accuracy needs the GPS provider; any other priority is served by the network provider.
     */
    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? android.location.LocationManager.GPS_PROVIDER
                : android.location.LocationManager.NETWORK_PROVIDER;
    }
}
