// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Maps SDK for Android, whose native renderer and
// accounts module cannot run here): accepts the access token the app starts the SDK with.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static final Mapbox instance = new Mapbox();

    private Mapbox() {
    }

    /**
     * Both arguments are ignored, where Mapbox keeps the access token for later requests.
     */
    public static Mapbox getInstance(Context context, String accessToken) {
        return instance;
    }
}
