// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes
// (play-services-location). The registry serves play-services-location, but its client asks the
// Google Play services app for every location and settings check; where that app is missing, as
// under Robolectric, each call fails with ApiException 17 (API_UNAVAILABLE) and no location
// arrives.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
