// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (Mapbox Maps SDK
// for Android, not runnable here).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponentActivationOptions {
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(boolean useDefaultLocationEngine) {
        this.useDefaultLocationEngine = useDefaultLocationEngine;
    }

    /**
     * The context and style are ignored here, whereas the real builder keeps both for the
     * component it activates.
     */
    public static Builder builder(@NonNull Context context, @NonNull Style style) {
        return new Builder();
    }

    /**
     * False when the app feeds positions itself through forceLocationUpdate.
     */
    public boolean useDefaultLocationEngine() {
        return useDefaultLocationEngine;
    }

    public static final class Builder {
        private boolean useDefaultLocationEngine = true;

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(useDefaultLocationEngine);
        }
    }
}
