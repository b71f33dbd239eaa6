// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings (Mapbox Maps SDK for Android, not runnable
// here): gesture switches and the margins of the map's own widgets.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private boolean scrollGesturesEnabled = true;
    private final int[] compassMargins = new int[4];
    private final int[] attributionMargins = new int[4];

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        set(compassMargins, left, top, right, bottom);
    }

    public int getCompassMarginTop() {
        return compassMargins[1];
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        set(attributionMargins, left, top, right, bottom);
    }

    public int getAttributionMarginBottom() {
        return attributionMargins[3];
    }

    private static void set(int[] margins, int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }
}
