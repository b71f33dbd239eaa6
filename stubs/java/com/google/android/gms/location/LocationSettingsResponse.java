// Stand-in for com.google.android.gms.location.LocationSettingsResponse (play-services-location):
// the answer of a successful settings check. The registry serves play-services-location, but its
// client asks the Google Play services app for every location and settings check; where that app is
// missing, as under Robolectric, each call fails with ApiException 17 (API_UNAVAILABLE) and no
// location arrives.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
