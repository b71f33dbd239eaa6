/*
 * Drives the places tab end to end: from the home it opens the places list, taps the first row and
 * follows the place screen that the tab's child fragment manager shows. On that screen it checks
 * three things. The map fragment must hold a marker and a camera centred on the place. The toolbar
 * must show the place name, with an empty subtitle until a location fix arrives. The navigate
 * button must start the route screen with the place as an extra. Mapas supplies the permission,
 * the fixes, the waits and the map lookups.
 */
package com.valbevan.valbevan.ui.place.mapa;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.explorador.lugares.ExploradorMapaFragment;
import com.valbevan.valbevan.ui.explorador.lugares.ExploradorMapaFragmentTest;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.goaz.map.Mapas;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.ws.responses.goaz.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Seeing one place on a map: a place of tab 1 on its own map, with the distance to it. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMapaFragmentTest {

    @Test
    public void lugarCentrado_distanciaAlLlegarLaUbicacion_yNavegar() {
        // Location permission is granted up front, before any screen that asks for location is
        // created.
        Mapas.permitirUbicacion();
        FragmentActivity a = Mapas.home();
        ExploradorMapaFragment tab = ExploradorMapaFragmentTest.abrirLugares(a);
        Mapas.fila(tab.getView().findViewById(R.id.rv_entradas), 0).performClick();
        // The place screen is a child of the tab, not of the activity, so it is looked up in the
        // tab's child fragment manager.
        PlaceMapaFragment lugar = Mapas.esperar(tab.getChildFragmentManager(), PlaceMapaFragment.class);
        GoazPlacesMapaFragment mapa = Mapas.buscar(lugar.getChildFragmentManager(), GoazPlacesMapaFragment.class);
        // Markers and camera are only checked after the map fragment reports it has places.
        assertTrue(Mapas.hasta(mapa::tienePlaces));
        assertNotNull(Mapas.marcador(mapa, 42.3358, -7.8639));
        CameraPosition camara = Mapas.mapa(mapa).getCameraPosition();
        // The camera targets the place's exact coordinates at zoom 14; the delta of 0 on the zoom
        // allows no difference.
        assertEquals(new LatLng(42.3358, -7.8639), camara.target);
        assertEquals(14, camara.zoom, 0);
        Toolbar toolbar = lugar.getView().findViewById(R.id.toolbar);
        assertEquals("Catedral de Ourense", toolbar.getTitle().toString());
        // String.valueOf turns a null subtitle into "null", so this passes only for a non-null,
        // empty subtitle. That also keeps the length() call in the wait below from throwing.
        assertEquals("", String.valueOf(toolbar.getSubtitle()));

        Mapas.ubicar(42.3437, -7.8735); // at Ponte Romana, 1.18 km away
        assertTrue(Mapas.hasta(() -> toolbar.getSubtitle().length() > 0));
        // 1.18 km shows as "1.1 km": the kilometre figure is truncated to one decimal, not
        // rounded, as DistanceUtilsTest also checks with 2560 m giving "2.5 km".
        assertEquals("1.1 km", toolbar.getSubtitle().toString());

        lugar.getView().findViewById(R.id.btn_navegar).performClick();
        // The started intent is read from the home activity's shadow, since the place screen
        // starts it through its host activity.
        Intent turbo = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(TurboActivity.class.getName(), turbo.getComponent().getClassName());
        // The place travels as a Parcelable under "extra_place", and its name survives the trip.
        assertEquals("Catedral de Ourense", ((Place) turbo.getParcelableExtra("extra_place")).getNombre());
    }
}
