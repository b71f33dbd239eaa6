// Stand-in for com.mapbox.mapboxsdk.geometry.VisibleRegion (Mapbox Maps SDK for Android, not
// runnable here): the area of the map the view shows.
package com.mapbox.mapboxsdk.geometry;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
