// Stand-in for com.google.android.gms.location.LocationCallback (play-services-location). The
// registry serves play-services-location, but its client asks the Google Play services app for
// every location and settings check; where that app is missing, as under Robolectric, each call
// fails with ApiException 17 (API_UNAVAILABLE) and no location arrives.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
