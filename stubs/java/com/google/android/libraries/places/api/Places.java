// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK, not served by the
// Maven registry). The Places service is not reachable here: every client answers with a failure.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        // Needs no Places.initialize here, unlike the Places SDK, which throws
        // IllegalStateException without it.
        return request -> Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Places API not available")));
    }
}
