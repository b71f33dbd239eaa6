// Stand-in for com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener (Mapbox annotation
// plugin, which needs the Maps SDK's native renderer).
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener {
    /**
     * True when the click is consumed, so the map itself does not get it.
     */
    boolean onAnnotationClick(Symbol symbol);
}
