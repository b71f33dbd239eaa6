// Stand-in for com.mapbox.mapboxsdk.plugins.annotation.Symbol (Mapbox annotation plugin, which
// needs the Maps SDK's native renderer): one icon placed on the map.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {
    private final long id;
    private final LatLng latLng;
    private String iconImage;
    private Float iconSize;

    Symbol(long id, LatLng latLng, String iconImage, Float iconSize) {
        this.id = id;
        this.latLng = latLng;
        this.iconImage = iconImage;
        this.iconSize = iconSize;
    }

    public long getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Name of the style image drawn for this symbol.
     */
    public String getIconImage() {
        return iconImage;
    }

    public Float getIconSize() {
        return iconSize;
    }

    /**
     * Takes effect on the map through SymbolManager.update.
     */
    public void setIconSize(Float iconSize) {
        this.iconSize = iconSize;
    }
}
