// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (Mapbox Maps SDK for Android, not
// runnable here).
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull MapboxMap mapboxMap);
}
