// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (Mapbox Maps SDK for Android, whose native
// renderer cannot run here): draws nothing, but keeps the camera, style, lines and listeners, and
// reports camera moves and clicks as the real map does. Callbacks arrive on the main looper.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private LatLngBounds cameraTargetBounds;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        projection = new Projection(this, mapView);
    }

    /**
     * The style counts as loaded on the next pass of the main looper.
     */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        // The uri is ignored and an empty Style is handed over, where Mapbox fetches and parses
        // the style the uri names.
        mapView.handler.post(() -> callback.onStyleLoaded(new Style()));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update.getCameraPosition(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Nothing is drawn, so the camera jumps at once; the end of the move is reported as after a
     * move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The camera that fits the bounds inside the view less the padding (left, top, right, bottom
     * in pixels), with no tilt or bearing.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double unit = projection.worldSize(0);
        double width = Projection.x(bounds.getLonEast(), unit) - Projection.x(bounds.getLonWest(), unit);
        double height = Projection.y(bounds.getLatSouth(), unit) - Projection.y(bounds.getLatNorth(), unit);
        double zoom = Math.log(Math.min((mapView.getWidth() - padding[0] - padding[2]) / width,
                (mapView.getHeight() - padding[1] - padding[3]) / height)) / Math.log(2);
        zoom = clampZoom(Double.isNaN(zoom) ? cameraPosition.zoom : zoom);
        double size = projection.worldSize(zoom);
        double x = (Projection.x(bounds.getLonWest(), size) + Projection.x(bounds.getLonEast(), size) - padding[0] + padding[2]) / 2;
        double y = (Projection.y(bounds.getLatNorth(), size) + Projection.y(bounds.getLatSouth(), size) - padding[1] + padding[3]) / 2;
        return new CameraPosition.Builder().target(Projection.latLng(x, y, size)).zoom(zoom).build();
    }

    /**
     * Keeps the camera target inside the bounds from now on; null lifts the restriction.
     */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        cameraPosition = constrain(cameraPosition);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        polylines.add(polylineOptions.getPolyline());
        return polylineOptions.getPolyline();
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * Removes the lines added with addPolyline.
     */
    public void clear() {
        polylines.clear();
    }

    private void moveCamera(CameraPosition position, int reason) {
        for (OnCameraMoveStartedListener listener : new ArrayList<>(moveStartedListeners)) {
            listener.onCameraMoveStarted(reason);
        }
        cameraPosition = constrain(position);
        notifyCameraIdle();
    }

    // Gestures, fed by MapView's touch handling.
    void onGestureStarted() {
        for (OnCameraMoveStartedListener listener : new ArrayList<>(moveStartedListeners)) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_GESTURE);
        }
    }

    /**
     * Moves the map content by the pixel offset, so the point under a finger stays under it.
     */
    void moveBy(float dx, float dy) {
        double size = projection.worldSize(cameraPosition.zoom);
        LatLng target = Projection.latLng(Projection.x(cameraPosition.target.getLongitude(), size) - dx,
                Projection.y(cameraPosition.target.getLatitude(), size) - dy, size);
        cameraPosition = constrain(new CameraPosition.Builder(cameraPosition).target(target).build());
    }

    void notifyCameraIdle() {
        mapView.handler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) {
                listener.onCameraIdle();
            }
        });
    }

    void onClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    private CameraPosition constrain(CameraPosition position) {
        LatLng target = position.target;
        double zoom = clampZoom(position.zoom);
        if (cameraTargetBounds != null) {
            target = new LatLng(Math.max(cameraTargetBounds.getLatSouth(), Math.min(cameraTargetBounds.getLatNorth(), target.getLatitude())),
                    Math.max(cameraTargetBounds.getLonWest(), Math.min(cameraTargetBounds.getLonEast(), target.getLongitude())));
        }
        return new CameraPosition.Builder(position).target(target).zoom(zoom).build();
    }

    private static double clampZoom(double zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }
}
