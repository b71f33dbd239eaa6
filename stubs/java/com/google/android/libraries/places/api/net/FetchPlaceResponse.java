// Stand-in for com.google.android.libraries.places.api.net.FetchPlaceResponse (Google Places SDK,
// not served by the Maven registry).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public abstract class FetchPlaceResponse {
    public abstract Place getPlace();
}
