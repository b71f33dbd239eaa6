// Stand-in for com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions (Mapbox annotation plugin,
// which needs the Maps SDK's native renderer).
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class SymbolOptions {
    private LatLng latLng;
    private String iconImage;
    private Float iconSize = 1f;

    public SymbolOptions withLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    Symbol build(long id) {
        return new Symbol(id, latLng, iconImage, iconSize);
    }
}
