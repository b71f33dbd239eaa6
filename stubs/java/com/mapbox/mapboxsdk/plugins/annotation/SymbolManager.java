// Stand-in for com.mapbox.mapboxsdk.plugins.annotation.SymbolManager (Mapbox annotation plugin,
// which needs the Maps SDK's native renderer): keeps the symbols created on a map, and turns a map
// click on a symbol's icon into a symbol click.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private final MapboxMap mapboxMap;
    private final Style style;
    private final float density;
    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private long nextId;

    public SymbolManager(@NonNull MapView mapView, @NonNull MapboxMap mapboxMap, @NonNull Style style) {
        this.mapboxMap = mapboxMap;
        this.style = style;
        density = mapView.getResources().getDisplayMetrics().density;
        mapboxMap.addOnMapClickListener(point -> {
            Symbol symbol = symbolAt(mapboxMap.getProjection().toScreenLocation(point));
            if (symbol != null) {
                for (OnSymbolClickListener listener : new ArrayList<>(clickListeners)) {
                    if (listener.onAnnotationClick(symbol)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    public Symbol create(@NonNull SymbolOptions options) {
        Symbol symbol = options.build(nextId++);
        annotations.put(symbol.getId(), symbol);
        return symbol;
    }

    /**
     * A changed symbol is already what is kept, so there is nothing to redraw.
     */
    public void update(@NonNull Symbol symbol) {
    }

    public void deleteAll() {
        annotations.clear();
    }

    public LongSparseArray<Symbol> getAnnotations() {
        return annotations;
    }

    public void addClickListener(@NonNull OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * The topmost (last created) symbol whose icon, centred on its position and scaled by its
     * size, covers the point; without the image a 48 dp icon is assumed.
     */
    private Symbol symbolAt(PointF point) {
        for (int i = annotations.size() - 1; i >= 0; i--) {
            Symbol symbol = annotations.valueAt(i);
            Bitmap icon = symbol.getIconImage() != null ? style.getImage(symbol.getIconImage()) : null;
            float size = symbol.getIconSize() != null ? symbol.getIconSize() : 1f;
            float halfWidth = (icon != null ? icon.getWidth() : 48 * density) * size / 2;
            float halfHeight = (icon != null ? icon.getHeight() : 48 * density) * size / 2;
            PointF position = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            if (Math.abs(point.x - position.x) <= halfWidth && Math.abs(point.y - position.y) <= halfHeight) {
                return symbol;
            }
        }
        return null;
    }
}
