// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (Mapbox Maps SDK for Android, not
// runnable here): the user's position marker, reduced to whether it is on and where it was last
// put.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LocationComponent {
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private Location lastKnownLocation;

    public LocationComponent() {
    }

    public void activateLocationComponent(@NonNull LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void forceLocationUpdate(@Nullable Location location) {
        lastKnownLocation = location;
    }

    @Nullable
    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }
}
