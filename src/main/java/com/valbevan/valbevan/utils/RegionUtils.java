/*
 * Converts between the app's Region model and map types, and tests whether a point lies inside a
 * region. generarBounds turns a Region's stored north-east and south-west corners into Mapbox
 * bounds. The contiene overloads use it to check points of three different types, returning false
 * instead of throwing when data is missing. The build overloads create Regions from a Places
 * result, from Google or Mapbox bounds, or from a device location plus bounds.
 */
package com.valbevan.valbevan.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Bounds;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Location;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.google.android.libraries.places.api.model.Place;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class RegionUtils {
    /**
     * Returns null both for a null region and when reading its corners fails, for example when the
     * region has no bounds, so callers must handle null.
     */
    public static LatLngBounds generarBounds(@Nullable Region region) {
        if (region == null)
            return null;
        try {
            Bounds b = region.getBounds();

            return new LatLngBounds.Builder()
                    .include(new LatLng(b.getNortheast().getLatitud(), b.getNortheast().getLongitud()))
                    .include(new LatLng(b.getSouthwest().getLatitud(), b.getSouthwest().getLongitud()))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A region without usable bounds contains nothing.
     */
    public static boolean contiene(Region region, Location ubicacion) {
        LatLngBounds bounds = generarBounds(region);
        if (bounds == null)
            return false;
        return bounds.contains(new LatLng(ubicacion.getLatitud(), ubicacion.getLongitud()));
    }

    public static boolean contiene(Region region, @Nullable android.location.Location ubicacion) {
        if (ubicacion == null)
            return false;

        // A null result from generarBounds makes contains throw, which is caught and reported as
        // false.
        try {
            return generarBounds(region).contains(new LatLng(ubicacion.getLatitude(), ubicacion.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Relies on the same catch as the overload above when the region has no usable bounds.
     */
    public static boolean contiene(Region region, @Nullable LatLng ubicacion) {
        try {
            return generarBounds(region).contains(ubicacion);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The name is copied as is, the subtitle falls back to "" when the address is empty, and the
     * location stays empty if the place has no coordinates. Bounds are set only when the place has
     * a viewport, so a Region built from a place without one makes generarBounds return null and
     * contiene return false.
     */
    public static Region build(Place place) {
        Region region = new Region();
        region.setNombre(place.getName());
        region.setSubtitulo(TextUtils.isEmpty(place.getAddress()) ? "" : place.getAddress());

        Location localizacion = new Location();
        if (place.getLatLng() != null) {
            localizacion.setLatitud(place.getLatLng().latitude);
            localizacion.setLongitud(place.getLatLng().longitude);
        }
        region.setLocalizacion(localizacion);

        com.google.android.gms.maps.model.LatLngBounds viewport = place.getViewport();
        if (viewport != null) {
            region.setBounds(new Bounds(new Location(viewport.northeast.latitude, viewport.northeast.longitude),
                    new Location(viewport.southwest.latitude, viewport.southwest.longitude)));
        }

        return region;
    }

    /**
     * The region's location is the centre of the given bounds.
     */
    public static Region build(String nombre, String direccion, com.google.android.gms.maps.model.LatLngBounds bounds) {
        Region region = new Region();
        region.setNombre(nombre);
        region.setSubtitulo(direccion);
        region.setLocalizacion(new Location(bounds.getCenter().latitude, bounds.getCenter().longitude));
        region.setBounds(new Bounds(new Location(bounds.northeast.latitude, bounds.northeast.longitude),
                new Location(bounds.southwest.latitude, bounds.southwest.longitude)));
        return region;
    }

    /**
     * Only the location (the centre of bounds) and the bounds are set; name and subtitle stay
     * unset.
     */
    public static Region build(LatLngBounds bounds) {
        Region region = new Region();
        region.setLocalizacion(new Location(bounds.getCenter().getLatitude(), bounds.getCenter().getLongitude()));
        region.setBounds(new Bounds(new Location(bounds.getNorthEast().getLatitude(), bounds.getNorthEast().getLongitude()),
                new Location(bounds.getSouthWest().getLatitude(), bounds.getSouthWest().getLongitude())));
        return region;
    }

    /**
     * Unlike the other overloads, the location is the given device position rather than the centre
     * of bounds, so it can lie anywhere relative to the box, including outside it.
     */
    public static Region build(android.location.Location ubicacion, LatLngBounds bounds) {
        Region region = new Region();
        Location localizacion = new Location();
        localizacion.setLatitud(ubicacion.getLatitude());
        localizacion.setLongitud(ubicacion.getLongitude());
        region.setLocalizacion(localizacion);
        region.setBounds(new Bounds(new Location(bounds.getNorthEast().getLatitude(), bounds.getNorthEast().getLongitude()),
                new Location(bounds.getSouthWest().getLatitude(), bounds.getSouthWest().getLongitude())));
        return region;
    }
}
