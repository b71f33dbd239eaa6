// Stand-in for com.mapbox.mapboxsdk.maps.Style (Mapbox Maps SDK for Android, not runnable here):
// a loaded map style, which keeps the images added to it by name.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Style {
    public static final String LIGHT = "mapbox://styles/mapbox/light-v10";

    private final Map<String, Bitmap> images = new HashMap<>();

    Style() {
    }

    /**
     * An image added under an existing name replaces it.
     */
    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(@NonNull String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }
}
