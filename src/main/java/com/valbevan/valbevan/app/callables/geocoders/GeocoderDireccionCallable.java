/*
 * Turns a latitude/longitude pair into a readable address string when run as a callable. It first
 * asks the platform Geocoder for one result in the device locale. If the Geocoder throws, it falls
 * back to a Mapbox reverse-geocoding request limited to one address feature. If neither source
 * yields a result, call throws a plain Exception.
 */
package com.valbevan.valbevan.app.callables.geocoders;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.geojson.Point;

import goaz.social.callables.GoazCallable;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class GeocoderDireccionCallable extends GoazCallable<String> {
    private final double latitud;
    private final double longitud;
    /**
     * When true, the result joins the address line, locality and country. When false, it is only
     * the first address line.
     */
    private final boolean completa;

    public GeocoderDireccionCallable(Context context, double latitud, double longitud, boolean completa) {
        super(context);
        this.latitud = latitud;
        this.longitud = longitud;
        this.completa = completa;
    }

    public GeocoderDireccionCallable(Context context, Place place, boolean completa) {
        this(context, place.getLatitud(), place.getLongitud(), completa);
    }

    @Override
    public String call() throws Exception {
        String direccion = "";
        try {
            List<Address> addresses = null;
            // The application context is used so that the Geocoder keeps no reference to the
            // caller's activity.
            Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
            addresses = geocoder.getFromLocation(latitud, longitud, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (completa) {
                    // A missing part becomes an empty string, but its separator stays. For
                    // example, line "Calle 1", no locality and country "Spain" give "Calle 1, ,
                    // Spain".
                    direccion = String.format("%s, %s, %s", address.getAddressLine(0) != null ? address.getAddressLine(0) : "",
                            address.getLocality() != null ? address.getLocality() : "",
                            address.getCountryName() != null ? address.getCountryName() : "").replaceAll("null,", "");
                } else {
                    direccion = String.format("%s", address.getAddressLine(0) != null ? address.getAddressLine(0) : "");
                }
                // An empty address list throws nothing, so the Mapbox fallback is skipped and
                // execution falls through to the exception at the end.
                return direccion;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to Mapbox reverse geocoding when the platform geocoder fails
            MapboxGeocoding client = MapboxGeocoding.builder()
                    .accessToken(com.valbevan.valbevan.utils.ServerSettings.mapboxToken()).baseUrl(com.valbevan.valbevan.utils.ServerSettings.mapboxBaseUrl())
                    .query(Point.fromLngLat(longitud, latitud))
                    .limit(1)
                    .geocodingTypes("address")
                    .build();
            try {
                Response<GeocodingResponse> response = client.executeCall();
                if (response.isSuccessful()) {
                    List<CarmenFeature> results = response.body().features();
                    if (results.size() > 0) {
                        // placeName is Mapbox's fully formatted place string, so the completa flag
                        // does not affect the fallback result.
                        return results.get(0).placeName();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // This line is reached when the Geocoder returns no addresses, or when both the Geocoder
        // and Mapbox fail or return nothing.
        throw new Exception();
    }
}
