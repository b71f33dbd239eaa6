// Stand-in for com.mapbox.mapboxsdk.plugins.building.BuildingPlugin (Mapbox building plugin, which
// needs the Maps SDK's native renderer): remembers whether 3D buildings are shown.
package com.mapbox.mapboxsdk.plugins.building;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class BuildingPlugin {
    private boolean visible;

    public BuildingPlugin(@NonNull MapView mapView, @NonNull MapboxMap map, @NonNull Style style) {
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
