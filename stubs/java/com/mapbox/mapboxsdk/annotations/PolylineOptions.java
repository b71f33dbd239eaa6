// Stand-in for com.mapbox.mapboxsdk.annotations.PolylineOptions (Mapbox Maps SDK for Android, not
// runnable here): builds the Polyline it holds.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public final class PolylineOptions {
    private final Polyline polyline = new Polyline();

    /**
     * Mapbox also offers addAll(Iterable) for points; this stub has only this varargs add.
     */
    public PolylineOptions add(LatLng... points) {
        for (LatLng point : points) {
            polyline.addPoint(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        polyline.color = color;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        polyline.alpha = alpha;
        return this;
    }

    public PolylineOptions width(float width) {
        polyline.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return polyline.getPoints();
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
