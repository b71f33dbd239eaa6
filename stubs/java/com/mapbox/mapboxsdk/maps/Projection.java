// Stand-in for com.mapbox.mapboxsdk.maps.Projection (Mapbox Maps SDK for Android, not runnable
// here): converts between the map and view pixels with Web-Mercator, 512 dp tiles, no tilt or
// rotation.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {
    private static final double MAX_LATITUDE = 85.051128779806604;

    private final MapboxMap map;
    private final View view;

    Projection(MapboxMap map, View view) {
        this.map = map;
        this.view = view;
    }

    /**
     * Size in pixels of the whole world at the zoom.
     */
    double worldSize(double zoom) {
        return 512 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    static double x(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double y(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static LatLng latLng(double x, double y, double worldSize) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize)))), x / worldSize * 360 - 180);
    }

    /**
     * The camera's bearing and tilt are ignored here, unlike Mapbox, whose projection accounts for
     * both.
     */
    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        return new PointF((float) (x(location.getLongitude(), size) - x(camera.target.getLongitude(), size) + view.getWidth() / 2.0),
                (float) (y(location.getLatitude(), size) - y(camera.target.getLatitude(), size) + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        return latLng(x(camera.target.getLongitude(), size) + point.x - view.getWidth() / 2.0,
                y(camera.target.getLatitude(), size) + point.y - view.getHeight() / 2.0, size);
    }

    /**
     * This stub's region carries only latLngBounds, whereas the Mapbox VisibleRegion also holds
     * the farLeft, farRight, nearLeft and nearRight corners.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreenLocation(new PointF(0, 0));
        LatLng southEast = fromScreenLocation(new PointF(view.getWidth(), view.getHeight()));
        return new VisibleRegion(LatLngBounds.from(northWest.getLatitude(), southEast.getLongitude(),
                southEast.getLatitude(), northWest.getLongitude()));
    }
}
