// Stand-in for com.google.android.gms.location.SettingsClient (play-services-location): checks the
// needed providers against the platform LocationManager. When one is off, the failure's resolution
// opens the system location settings. The registry serves play-services-location, but its client
// asks the Google Play services app for every location and settings check; where that app is
// missing, as under Robolectric, each call fails with ApiException 17 (API_UNAVAILABLE) and no
// location arrives.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context mContext;

    SettingsClient(Context context) {
        mContext = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (LocationRequest locationRequest : request.requests) {
            if (!manager.isProviderEnabled(locationRequest.provider())) {
                // Resolving opens the system settings screen here; Play services instead shows a
                // dialog that turns location on in place.
                PendingIntent resolution = PendingIntent.getActivity(mContext, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location provider disabled", resolution)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
