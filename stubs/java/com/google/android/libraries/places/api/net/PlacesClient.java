// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK, not
// served by the Maven registry).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
