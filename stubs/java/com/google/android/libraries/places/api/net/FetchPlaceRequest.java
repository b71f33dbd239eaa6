// Stand-in for com.google.android.libraries.places.api.net.FetchPlaceRequest (Google Places SDK,
// not served by the Maven registry). The stand-in client answers every request with a failure, so
// the request carries nothing.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    private FetchPlaceRequest() {
    }

    /**
     * Both arguments are dropped here; the Places SDK request keeps them for the fetch.
     */
    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest();
        }
    }
}
