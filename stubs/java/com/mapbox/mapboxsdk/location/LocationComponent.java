// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (Mapbox Maps SDK for Android, not
// runnable here): the user's position marker, reduced to whether it is activated.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LocationComponent {
    private LocationComponentActivationOptions options;

    public LocationComponent() {
    }

    public void activateLocationComponent(@NonNull LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    /**
     * Does nothing at all, even before activation, while Mapbox's component throws
     * LocationComponentNotInitializedException when not yet activated.
     */
    public void setLocationComponentEnabled(boolean enabled) {
    }

    public void forceLocationUpdate(@Nullable Location location) {
    }
}
