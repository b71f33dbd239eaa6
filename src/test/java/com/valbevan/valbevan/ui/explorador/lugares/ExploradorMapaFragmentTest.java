/*
 * Tests the places map tab, where markers on the map pair with cards in a horizontal list and each
 * side follows the other. abrirLugares selects the tab and waits until the map has places and the
 * second card is laid out. abrir stores the tab, its map fragment and the card list in fields, so
 * every test must call it first. tarjetasConSuMarcador checks that cards and markers match one to
 * one. The last test rebuilds the expected cards from the server's data file, filtered to the
 * visible bounds.
 */
package com.valbevan.valbevan.ui.explorador.lugares;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.adapters.explorador.LugaresDestacadosAdapter;
import com.valbevan.valbevan.ui.business.BusinessDetailMapTest;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.goaz.map.Mapas;
import com.valbevan.valbevan.ui.place.mapa.PlaceMapaFragment;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Exploring the region's highlighted places: the region's places on the map of tab 1. */
@RunWith(RobolectricTestRunner.class)
public class ExploradorMapaFragmentTest {

    private ExploradorMapaFragment tab;
    private GoazPlacesMapaFragment mapa;
    private RecyclerView tarjetas;

    public static ExploradorMapaFragment abrirLugares(FragmentActivity a) {
        ((BottomNavigationView) a.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_lugares);
        ExploradorMapaFragment tab = Mapas.buscar(a.getSupportFragmentManager(), ExploradorMapaFragment.class);
        GoazPlacesMapaFragment mapa = Mapas.buscar(tab.getChildFragmentManager(), GoazPlacesMapaFragment.class);
        // Waits until the card at adapter position 1 has a view holder, so tapping that row
        // afterwards finds a view.
        assertTrue(Mapas.hasta(() -> mapa.tienePlaces() && tab.getView().findViewById(R.id.rv_entradas) != null
                && ((RecyclerView) tab.getView().findViewById(R.id.rv_entradas)).findViewHolderForAdapterPosition(1) != null));
        return tab;
    }

    private void abrir() {
        tab = abrirLugares(Mapas.home());
        mapa = Mapas.buscar(tab.getChildFragmentManager(), GoazPlacesMapaFragment.class);
        tarjetas = vista(R.id.rv_entradas);
    }

    private <T extends View> T vista(int id) {
        return tab.getView().findViewById(id);
    }

    private List<GoazPlace> lugares() {
        return ((LugaresDestacadosAdapter) tarjetas.getAdapter()).getItems();
    }

    /** The cards' names; each card has its marker and there is no other. */
    private List<String> tarjetasConSuMarcador() {
        List<String> nombres = new ArrayList<>();
        for (GoazPlace p : lugares()) {
            // The place name is the failure message, naming the card that has no marker.
            assertTrue(p.getNombre(), Mapas.marcador(mapa, p.getLatitud(), p.getLongitud()) != null);
            nombres.add(p.getNombre());
        }
        // With one marker found per card, equal counts mean the map has no extra markers.
        assertEquals(nombres.size(), Mapas.marcadores(mapa).size());
        return nombres;
    }

    @Test
    public void lugaresDeLaRegion_enMarcadoresYTarjetas_unaTarjetaAbreElLugar() {
        abrir();
        // The first load asks for the region bounds in English.
        assertTrue(AppHost.server().requests().contains("GET /api/explore/places?lang=en&ne=42.35829409999999,-7.8470722&sw=42.3184311,-7.880299"));
        // Praza Maior and Museo Arqueolóxico have no photo.
        assertEquals(Arrays.asList("Catedral de Ourense", "As Burgas", "Ponte Romana", "Termas da Chavasqueira"), tarjetasConSuMarcador());

        // Tapping the help overlay dismisses it before the card is tapped.
        vista(R.id.ll_ayuda).performClick();
        Mapas.fila(tarjetas, 1).performClick();
        PlaceMapaFragment lugar = Mapas.esperar(tab.getChildFragmentManager(), PlaceMapaFragment.class);
        assertEquals("As Burgas", ((Toolbar) lugar.getView().findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void tarjetaYMarcadorAlPaso() {
        abrir();
        GoazPlace ponte = lugares().get(2);
        // Tapping the marker of card index 2 scrolls the cards to it.
        Mapas.tocar(mapa, new LatLng(ponte.getLatitud(), ponte.getLongitud()));
        LinearLayoutManager lm = (LinearLayoutManager) tarjetas.getLayoutManager();
        assertTrue(Mapas.hasta(() -> lm.findFirstCompletelyVisibleItemPosition() == 2));
        // The marker tap also moves the view pager to page 1 and hides the help.
        assertEquals(1, ((ViewPager) vista(R.id.vp)).getCurrentItem());
        assertEquals(View.GONE, vista(R.id.ll_ayuda).getVisibility());

        tarjetas.smoothScrollToPosition(1);
        GoazPlace burgas = lugares().get(1);
        // Waits until scrolling has stopped and the place on the centred card is the highlighted
        // marker.
        assertTrue(Mapas.hasta(() -> burgas.equals(mapa.getMarkerResaltado()) && tarjetas.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        LatLng enBurgas = new LatLng(burgas.getLatitud(), burgas.getLongitud());
        // The highlighted marker is drawn at icon size 1.5 and every other marker at 1.
        for (Symbol s : Mapas.marcadores(mapa)) assertEquals(s.getLatLng().equals(enBurgas) ? 1.5f : 1f, s.getIconSize(), 0);
        // The camera centres on the highlighted place.
        assertEquals(enBurgas, Mapas.mapa(mapa).getCameraPosition().target);
        // Moves the app makes itself do not offer 'search this area'.
        assertNotEquals(View.VISIBLE, vista(R.id.btn_actualizar).getVisibility());
    }

    /** With the help gone, a slow drag of the cards (no fling) still ends with one card in the middle. */
    @Test
    public void arrastreLentoDeTarjetas_encajaUnaEnMedio() {
        abrir();
        vista(R.id.ll_ayuda).performClick();
        assertTrue(Mapas.hasta(() -> vista(R.id.ll_ayuda).getVisibility() == View.GONE && tarjetas.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        // Drags the cards 150 px slowly once the help is gone and scrolling is idle.
        BusinessDetailMapTest.arrastrarDespacio(tarjetas, -150);
        PagerSnapHelper encaje = new PagerSnapHelper();
        LinearLayoutManager lm = (LinearLayoutManager) tarjetas.getLayoutManager();
        // A distance of 0 from this helper means a card sits centred; the new PagerSnapHelper is
        // never attached and only computes.
        assertTrue(Mapas.hasta(() -> tarjetas.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && encaje.calculateDistanceToFinalSnap(lm, encaje.findSnapView(lm))[0] == 0));
    }

    @Test
    public void buscarEnEstaZona_pideLoVisibleYDejaFueraLosLugaresSinFoto() throws IOException {
        abrir();
        // A drag of the map by the user is what offers 'search this area'.
        Mapas.arrastrar(mapa, -100, 40);
        AppHost.idleFor(50);
        assertEquals(View.VISIBLE, vista(R.id.btn_actualizar).getVisibility());

        // Bounds read before the tap, so the expected request can be rebuilt from them.
        LatLngBounds visible = mapa.getVisibleBounds();
        int antes = AppHost.server().requests().size();
        vista(R.id.btn_actualizar).performClick();
        assertTrue(Mapas.hasta(() -> AppHost.server().requests().size() > antes && mapa.tienePlaces()));
        // The first request logged after the tap sends ne as north,east and sw as south,west of
        // the visible bounds.
        assertEquals("GET /api/explore/places?lang=en&ne=" + visible.getLatNorth() + "," + visible.getLonEast()
                + "&sw=" + visible.getLatSouth() + "," + visible.getLonWest(), AppHost.server().requests().get(antes));

        List<String> conFoto = new ArrayList<>();
        int sinFoto = 0;
        // Reads the server's data file and keeps places inside the visible bounds: those with a
        // media object are expected as cards, and the rest are counted.
        for (JsonNode l : new ObjectMapper().readTree(new File("stubs/server/data/lugares.json"))) {
            if (!visible.contains(new LatLng(l.get("lat").asDouble(), l.get("lng").asDouble()))) continue;
            if (l.path("media").isObject()) conFoto.add(l.get("name").asText());
            else sinFoto++;
        }
        // At least one place without a photo must be in view, or leaving such places out would go
        // unchecked.
        assertTrue(sinFoto > 0);
        assertEquals(conFoto, tarjetasConSuMarcador());
    }
}
