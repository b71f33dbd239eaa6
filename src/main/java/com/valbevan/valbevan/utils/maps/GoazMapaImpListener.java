/*
 * Logs every map and place event it receives through Timber and keeps no state, so it serves as a
 * plain listener for the map fragment and for place clicks. Each callback writes one info line
 * with its argument.
 */
package com.valbevan.valbevan.utils.maps;

import android.location.Location;

import com.valbevan.valbevan.listeners.PlaceListener;
import com.valbevan.valbevan.ui.goaz.map.GoazMapaFragment;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import timber.log.Timber;

public class GoazMapaImpListener implements GoazMapaFragment.GoazMapaListener, PlaceListener {

    @Override
    public void onCameraMoveStarted(int reason) {
        Timber.i("Reason %s", reason);
    }

    @Override
    public void onCamaraMovida(LatLngBounds bounds) {
        Timber.i("Bounds %s", bounds.toString());
    }

    @Override
    public void onMapReady() {
        // Only an empty message is logged, which still marks in the log when the map became ready.
        Timber.i("");
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.i("Location %s", location.toString());
    }

    @Override
    public void onPlaceClick(Place place) {
        Timber.i("Place %s", place);
    }
}
