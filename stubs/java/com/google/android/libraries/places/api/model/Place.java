// Stand-in for com.google.android.libraries.places.api.model.Place (Google Places SDK, not served
// by the Maven registry): the place details the app reads, and the fields it can ask for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class Place {
    public abstract String getName();

    public abstract String getAddress();

    public abstract LatLng getLatLng();

    public abstract LatLngBounds getViewport();

    public enum Field {
        ID, LAT_LNG, ADDRESS, VIEWPORT, TYPES, NAME
    }
}
