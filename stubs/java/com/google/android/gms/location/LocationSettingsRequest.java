// Stand-in for com.google.android.gms.location.LocationSettingsRequest (play-services-location):
// the location requests whose settings a SettingsClient checks. The registry serves
// play-services-location, but its client asks the Google Play services app for every location and
// settings check; where that app is missing, as under Robolectric, each call fails with
// ApiException 17 (API_UNAVAILABLE) and no location arrives.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> mRequests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            mRequests.add(request);
            return this;
        }

        /**
         * A failed check always offers the system location settings, so there is nothing to set.
         */
        public Builder setAlwaysShow(boolean show) {
            // Play services uses this flag to word its resolution dialog; here it is dropped.
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(mRequests));
        }
    }
}
