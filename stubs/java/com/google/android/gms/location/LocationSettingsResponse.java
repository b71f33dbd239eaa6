// Stand-in for com.google.android.gms.location.LocationSettingsResponse (play-services-location, not
// on the class path): the answer of a successful settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
