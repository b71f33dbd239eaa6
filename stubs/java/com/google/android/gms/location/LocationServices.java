// Stand-in for com.google.android.gms.location.LocationServices (play-services-location, not on the
// class path).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
