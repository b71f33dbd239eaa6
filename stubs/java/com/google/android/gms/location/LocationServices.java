// Stand-in for com.google.android.gms.location.LocationServices (play-services-location). The
// registry serves play-services-location, but its client asks the Google Play services app for
// every location and settings check; where that app is missing, as under Robolectric, each call
// fails with ApiException 17 (API_UNAVAILABLE) and no location arrives.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
