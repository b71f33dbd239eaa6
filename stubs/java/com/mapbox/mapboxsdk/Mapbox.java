// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Maps SDK for Android, whose native renderer and
// accounts module cannot run here): keeps the access token the app starts the SDK with.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        instance = new Mapbox(accessToken);
        return instance;
    }

    public static String getAccessToken() {
        return instance != null ? instance.accessToken : null;
    }
}
