// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings (Mapbox Maps SDK for Android, not runnable
// here): gesture switches; the margins of the map's own widgets are accepted (nothing is drawn).
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
    }
}
