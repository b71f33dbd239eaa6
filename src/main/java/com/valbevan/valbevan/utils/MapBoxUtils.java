/*
 * Static helpers that connect routing, navigation and map drawing. obtenerRuta sends an
 * asynchronous Mapbox Directions request, and the full-geometry route it returns is either drawn
 * with generarPolyline or passed to lanzarNavegador for turn-by-turn guidance. The getBounds and
 * getBoundsGoogle variants turn a centre point and a radius in metres into a square box, returned
 * as a Mapbox or Google bounds type as the caller needs. setStaticMap loads a Mapbox static image
 * into an ImageView through Glide, and getDrawable tints a drawable resource. No state is kept
 * between calls.
 */
package com.valbevan.valbevan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.google.maps.android.SphericalUtil;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.staticmap.v1.MapboxStaticMap;
import com.mapbox.core.constants.Constants;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;

import goaz.social.UnitLocale;

import java.util.List;
import java.util.Locale;

import retrofit2.Callback;

import timber.log.Timber;

public class MapBoxUtils {

    /**
     * Builds a semi-transparent line (alpha 0.7) from the route's encoded geometry, decoded with
     * 6-digit precision; decoding with the wrong precision would scale every coordinate by a
     * factor of ten. Points are added in route order, so the line follows the path from origin to
     * destination.
     */
    public static PolylineOptions generarPolyline(DirectionsRoute ruta, int color, int grosor) {
        PolylineOptions plo = new PolylineOptions();
        plo.color(color).alpha(0.7f).width(grosor);
        List<Point> listaPoints = LineString.fromPolyline(ruta.geometry(), Constants.PRECISION_6).coordinates();
        Timber.i("Tamaño de posiciones de la ruta: %s", listaPoints.size());
        for (Point point : listaPoints)
            plo.add(new LatLng(point.latitude(), point.longitude()));

        return plo;
    }

    public static LatLng getLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Returns the client right after queuing the call, so the caller can keep it and cancel the
     * request; the result arrives later through listener. The "full" overview asks for the
     * complete route geometry rather than a simplified one. Steps plus banner and voice
     * instructions are what the navigation UI needs to guide the user. Voice units follow
     * UnitLocale, and alternatives are off, so no alternative routes are requested.
     */
    public static MapboxDirections obtenerRuta(String perfil, Point origen, Point destino, List<Point> waypoints, Callback<DirectionsResponse> listener) {
        // Template para obtener el directionsRoute, dejando activas las instrucciones visibles y audibles
        MapboxDirections.Builder builder = MapboxDirections.builder()
                .accessToken(ServerSettings.mapboxToken()).baseUrl(ServerSettings.mapboxBaseUrl())
                .profile(perfil)
                .origin(origen)
                .destination(destino)
                .overview("full")
                .annotations("congestion")
                .language(Locale.getDefault())
                .bannerInstructions(true)
                .voiceInstructions(true)
                .voiceUnits(UnitLocale.shouldConvertToImperial() ? "imperial" : "metric")
                .alternatives(false)
                .steps(true);

        // Waypoints are inserted in list order between origin and destination; a null or empty
        // list simply gives a direct origin-to-destination route.
        if (waypoints != null && waypoints.size() > 0)
            for (Point p : waypoints)
                builder.addWaypoint(p);

        MapboxDirections client = builder.build();

        // enqueueCall runs asynchronously, so this method returns before any response, and the
        // listener must handle both success and failure.
        client.enqueueCall(listener);

        return client;
    }

    /**
     * Starts the Mapbox navigation UI on the given route using real device positions, because
     * route simulation is turned off.
     */
    public static void lanzarNavegador(Activity activity, DirectionsRoute ruta) {
        // Opciones de start de lanzador del navegador
        NavigationLauncherOptions.Builder options = NavigationLauncherOptions.builder()
                .shouldSimulateRoute(false)
                .directionsRoute(ruta);

        // Both theme slots point to the same dark style, so the navigation screen looks the same
        // whether the SDK picks its day or its night theme.
        options.lightThemeResId(R.style.GoazNavigationViewDark);
        options.darkThemeResId(R.style.GoazNavigationViewDark);

        // Lanzar el navegador
        NavigationLauncher.startNavigation(activity, options.build());
    }

    /**
     * Passing null as tintColor returns the drawable exactly as ContextCompat gave it.
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes, @ColorInt Integer tintColor) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);

        if (tintColor == null)
            return drawable;

        // Below Lollipop the drawable is mutated before the colour filter is applied, so the
        // SRC_IN filter changes only this instance and not other drawables loaded from the same
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            drawable.setTint(tintColor);
        else
            drawable.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * The box is a square centred on the location. Each corner is placed radioMts times the square
     * root of two away along the diagonal, at heading 45 (north-east) and 225 (south-west), so
     * each edge lies radioMts from the centre. For example, radioMts 1000 puts the north-east
     * corner about 1414 m away, roughly 1000 m north and 1000 m east of the centre.
     */
    public static LatLngBounds getBounds(Location location, int radioMts) {
        com.google.android.gms.maps.model.LatLng center = new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
        com.google.android.gms.maps.model.LatLng northEast = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 45);
        com.google.android.gms.maps.model.LatLng southWest = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 225);

        return new LatLngBounds.Builder()
                .include(new LatLng(northEast.latitude, northEast.longitude))
                .include(new LatLng(southWest.latitude, southWest.longitude))
                .build();
    }

    /**
     * Same square as the Location overload, with a Mapbox LatLng as the centre.
     */
    public static LatLngBounds getBounds(LatLng latLng, int radioMts) {
        com.google.android.gms.maps.model.LatLng center = new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
        com.google.android.gms.maps.model.LatLng northEast = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 45);
        com.google.android.gms.maps.model.LatLng southWest = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 225);

        return new LatLngBounds.Builder()
                .include(new LatLng(northEast.latitude, northEast.longitude))
                .include(new LatLng(southWest.latitude, southWest.longitude))
                .build();
    }

    /**
     * Same square box as getBounds, returned as Google Maps bounds for code that uses Google
     * types; the overloads below differ only in where the centre comes from.
     */
    public static com.google.android.gms.maps.model.LatLngBounds getBoundsGoogle(Location location, int radioMts) {
        com.google.android.gms.maps.model.LatLng center = new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
        com.google.android.gms.maps.model.LatLng northEast = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 45);
        com.google.android.gms.maps.model.LatLng southWest = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 225);

        return new com.google.android.gms.maps.model.LatLngBounds.Builder()
                .include(northEast)
                .include(southWest)
                .build();
    }

    public static com.google.android.gms.maps.model.LatLngBounds getBoundsGoogle(LatLng latLng, int radioMts) {
        com.google.android.gms.maps.model.LatLng center = new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
        com.google.android.gms.maps.model.LatLng northEast = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 45);
        com.google.android.gms.maps.model.LatLng southWest = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 225);

        return new com.google.android.gms.maps.model.LatLngBounds.Builder()
                .include(northEast)
                .include(southWest)
                .build();
    }

    /**
     * The centre comes from the geocoded address's coordinates.
     */
    public static com.google.android.gms.maps.model.LatLngBounds getBoundsGoogle(Address address, int radioMts) {
        com.google.android.gms.maps.model.LatLng center = new com.google.android.gms.maps.model.LatLng(address.getLatitude(), address.getLongitude());
        com.google.android.gms.maps.model.LatLng northEast = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 45);
        com.google.android.gms.maps.model.LatLng southWest = SphericalUtil.computeOffset(center, radioMts * Math.sqrt(2.0), 225);

        return new com.google.android.gms.maps.model.LatLngBounds.Builder()
                .include(northEast)
                .include(southWest)
                .build();
    }

    /**
     * Requests a light-style map image centred on the point at zoom 14 and loads it into miniMapa.
     * Any exception thrown while building the request or starting the load is printed, and the
     * view is left as it was.
     */
    public static void setStaticMap(ImageView miniMapa, int width, int height, double latitud, double longitud) {
        try {
            // Point.fromLngLat takes longitude first, hence the swapped argument order. Width and
            // height are capped at 1280 pixels, so larger requests are clamped.
            MapboxStaticMap staticImage = MapboxStaticMap.builder()
                    .accessToken(ServerSettings.mapboxToken()).baseUrl(ServerSettings.mapboxBaseUrl())
                    .styleId("light-v9")   // Other examples: mapbox/streets-v10 , mapbox/outdoors-v10 , mapbox/satellite-v9
                    .cameraPoint(Point.fromLngLat(longitud, latitud))
                    .cameraZoom(14)
                    .width(Math.min(width, 1280))  // Image width
                    .height(Math.min(height, 1280)) // Image height
                    .retina(false)  // No retina 2x image
                    .build();

            // Glide shows a transparent placeholder while the image downloads, so the view stays
            // blank until the image arrives.
            GlideApp.with(miniMapa)
                    .load(staticImage.url().toString())
                    .placeholder(android.R.color.transparent)
                    .into(miniMapa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
