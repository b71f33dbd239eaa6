// Stand-in for com.mapbox.mapboxsdk.annotations.Polyline (Mapbox Maps SDK for Android, not
// runnable here): a line through points, with its colour, opacity and width.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points = new ArrayList<>();
    int color;
    float alpha = 1f;
    float width = 10f;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    void addPoint(LatLng point) {
        points.add(point);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
