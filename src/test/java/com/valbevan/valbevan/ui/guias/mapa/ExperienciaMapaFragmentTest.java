/*
 * End-to-end Robolectric tests of a guide's full-screen map. abrirMapaDeGuia walks from the home's
 * guide list to the guide and waits for its detail request. It then opens the map from the preview
 * and waits for the places and the card list; EntradaDetalleFragmentTest reuses it. Each test
 * starts with abrir(), which stores the activity, the map screen and the inner map fragment in
 * fields the helpers read. The tests check markers per group, the link between the highlighted
 * card, marker size and camera, the toolbar's fit-all and back toggles, and the location
 * permission and GPS flow.
 */
package com.valbevan.valbevan.ui.guias.mapa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.business.BusinessDetailMapTest;
import com.valbevan.valbevan.ui.explorador.experiencias.GuiasRegionFragment;
import com.valbevan.valbevan.ui.fotos.galeria.FotosGaleriaFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.goaz.map.Mapas;
import com.valbevan.valbevan.ui.guias.visor.ExperienciaFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Exploring a guide (guias.json 101, groups Mañana and Tarde) on the full map, from its map preview in tab 0. */
@RunWith(RobolectricTestRunner.class)
public class ExperienciaMapaFragmentTest {

    /**
     * The Tarde group's two places. soloMarcadores and camara compare against them with exact
     * equality.
     */
    private static final LatLng BURGAS = new LatLng(42.3365, -7.8668), PONTE = new LatLng(42.3437, -7.8735);

    private FragmentActivity actividad;
    private ExperienciaMapaFragment pantalla;
    private GoazPlacesMapaFragment mapa;

    public static ExperienciaMapaFragment abrirMapaDeGuia(FragmentActivity a) {
        GuiasRegionFragment guias = Mapas.buscar(a.getSupportFragmentManager(), GuiasRegionFragment.class);
        Mapas.fila(guias.getView().findViewById(R.id.rv), 0).performClick();
        ExperienciaFragment guia = Mapas.esperar(guias.getChildFragmentManager(), ExperienciaFragment.class);
        // Waits until the guide's detail request has reached the test server, then idles briefly
        // so its answer is bound before the map preview is clicked.
        assertTrue(Mapas.hasta(() -> AppHost.server().requests().stream().anyMatch(r -> r.startsWith("GET /api/experience/101?"))));
        AppHost.idleFor(100);
        guia.getView().findViewById(R.id.iv_mapa_foreground).performClick();
        ExperienciaMapaFragment pantalla = Mapas.esperar(guias.getChildFragmentManager(), ExperienciaMapaFragment.class);
        GoazPlacesMapaFragment mapa = Mapas.buscar(pantalla.getChildFragmentManager(), GoazPlacesMapaFragment.class);
        // Both conditions must hold before a test reads markers or rows: the map fragment has
        // places and the card list exists.
        assertTrue(Mapas.hasta(() -> mapa.tienePlaces() && pantalla.getView().findViewById(R.id.rv_entradas) != null));
        return pantalla;
    }

    private void abrir() {
        actividad = Mapas.home();
        pantalla = abrirMapaDeGuia(actividad);
        mapa = Mapas.buscar(pantalla.getChildFragmentManager(), GoazPlacesMapaFragment.class);
    }

    private <T extends View> T vista(int id) {
        return pantalla.getView().findViewById(id);
    }

    /** Toolbar items: 0 location, 1 'fit all', 2 'back to the place'. */
    private MenuItem menu(int i) {
        return ((Toolbar) vista(R.id.toolbar)).getMenu().getItem(i);
    }

    private void pulsar(int i) {
        Mapas.pulsar(vista(R.id.toolbar), menu(i));
    }

    /**
     * True only if the map holds exactly these markers: the count must match and each point must
     * be found, so one extra or missing marker fails.
     */
    private boolean soloMarcadores(LatLng... puntos) {
        if (Mapas.marcadores(mapa).size() != puntos.length) return false;
        for (LatLng p : puntos) if (Mapas.marcador(mapa, p.getLatitude(), p.getLongitude()) == null) return false;
        return true;
    }

    private LatLng camara() {
        return Mapas.mapa(mapa).getCameraPosition().target;
    }

    @Test
    public void portadaTarjetasPorGrupo_yDesdeUnaTarjetaFotosYNavegar() {
        abrir();
        ViewPager paginas = vista(R.id.vp);
        assertEquals(0, paginas.getCurrentItem());
        assertEquals("Ourense en un día", ((TextView) vista(R.id.tv_experiencia)).getText().toString());
        assertEquals(View.VISIBLE, vista(R.id.ll_ayuda).getVisibility());
        vista(R.id.ll_ayuda).performClick();
        // The help strip moves the pager from the cover, page 0, to the groups, page 1.
        assertEquals(1, paginas.getCurrentItem());
        ((TabLayout) vista(R.id.tl_grupos)).getTabAt(1).select(); // Tarde
        assertTrue(soloMarcadores(BURGAS, PONTE));
        View tarjeta = Mapas.fila(vista(R.id.rv_entradas), 1); // row 0 is the group's name
        assertEquals("As Burgas", ((TextView) tarjeta.findViewById(R.id.tv_nombre)).getText().toString());

        tarjeta.findViewById(R.id.btn_navegar).performClick();
        // Navigation launches TurboActivity with the place as a Parcelable extra. Robolectric
        // records the launch, and getNextStartedActivity returns it without starting the activity.
        Intent turbo = Shadows.shadowOf(actividad).getNextStartedActivity();
        assertEquals(TurboActivity.class.getName(), turbo.getComponent().getClassName());
        assertEquals("As Burgas", ((Place) turbo.getParcelableExtra("extra_place")).getNombre());

        tarjeta.findViewById(R.id.iv_foto).performClick();
        FotosGaleriaFragment galeria = Mapas.esperar(actividad.getSupportFragmentManager(), FotosGaleriaFragment.class);
        ArrayList<Foto> fotos = galeria.getArguments().getParcelableArrayList("extra_foto");
        assertTrue(fotos.size() == 2 && fotos.get(0).getOriginal().endsWith("/img/entrada10201_1.jpg"));
        assertEquals(0, galeria.getArguments().getInt("extra_jump_to"));
    }

    @Test
    public void tarjetaYMarcadorAlPaso_verTodoYVolverAlLugar() {
        abrir();
        Mapas.tocar(mapa, PONTE); // on the cover: goes to Ponte Romana's group and card
        AppHost.idleFor(50);
        assertEquals(1, ((ViewPager) vista(R.id.vp)).getCurrentItem());
        assertEquals(1, ((TabLayout) vista(R.id.tl_grupos)).getSelectedTabPosition());
        assertTrue(soloMarcadores(BURGAS, PONTE));
        assertEquals("Ponte Romana", mapa.getMarkerResaltado().getNombre());
        RecyclerView filas = vista(R.id.rv_entradas);
        // Ponte Romana is row 2, after the group's name and As Burgas, so the list must scroll
        // until that card is the first fully visible one.
        assertTrue(Mapas.hasta(() -> ((LinearLayoutManager) filas.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 2));

        filas.smoothScrollToPosition(1);
        // Scrolling back to row 1 must move the highlight to As Burgas. Waiting also for
        // SCROLL_STATE_IDLE makes sure the scroll has ended before marker sizes and the camera are
        // read.
        assertTrue(Mapas.hasta(() -> "As Burgas".equals(mapa.getMarkerResaltado().getNombre())
                && filas.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        // The highlighted marker is drawn at icon size 1.5 and the other at 1, and the camera is
        // centred on the highlighted place.
        assertEquals(1.5f, Mapas.marcador(mapa, BURGAS.getLatitude(), BURGAS.getLongitude()).getIconSize(), 0);
        assertEquals(1f, Mapas.marcador(mapa, PONTE.getLatitude(), PONTE.getLongitude()).getIconSize(), 0);
        assertEquals(BURGAS, camara());

        assertTrue(menu(1).isVisible());
        // Item 1 fits both places in view, which moves the camera off As Burgas and swaps itself
        // for item 2. Item 2 recentres on the highlighted place and swaps back.
        pulsar(1);
        assertTrue(mapa.getVisibleBounds().contains(BURGAS) && mapa.getVisibleBounds().contains(PONTE));
        assertNotEquals(BURGAS, camara());
        assertTrue(menu(2).isVisible() && !menu(1).isVisible());
        pulsar(2);
        assertEquals(BURGAS, camara());
        assertTrue(menu(1).isVisible() && !menu(2).isVisible());

        // a slow drag that stops between two cards settles on one of them
        BusinessDetailMapTest.arrastrarDespacio(filas, 100);
        assertTrue(((LinearLayoutManager) filas.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION);
    }

    @Test
    public void botonDeUbicacion_pidePermisoYGpsYCentraEnElUsuario() {
        abrir();
        pulsar(0);
        ShadowActivity sombra = Shadows.shadowOf(actividad);
        ShadowActivity.PermissionsRequest permiso = sombra.getLastRequestedPermission();
        // Only the low 16 bits are compared, because a request made from a fragment through
        // FragmentActivity carries extra bits above them.
        assertEquals(212, permiso.requestCode & 0xffff);

        // With the permission granted but GPS off, answering the request must lead to an
        // IntentSender request instead of centring on the user.
        Mapas.permitirUbicacion();
        Mapas.gps(false);
        int[] concedidos = new int[permiso.requestedPermissions.length];
        Arrays.fill(concedidos, PackageManager.PERMISSION_GRANTED);
        // The shadow only records the permission request, so the result is delivered to the
        // activity by hand.
        actividad.onRequestPermissionsResult(permiso.requestCode, permiso.requestedPermissions, concedidos);
        AppHost.idleFor(50);
        ShadowActivity.IntentSenderRequest ajustes = sombra.getLastIntentSenderRequest();
        assertEquals(240, ajustes.requestCode & 0xffff);

        Mapas.gps(true);
        // With GPS now on, reporting RESULT_OK for that request lets the screen go on, so the
        // simulated fix then moves the camera to the user.
        sombra.callOnActivityResult(ajustes.requestCode, Activity.RESULT_OK, null);
        AppHost.idleFor(50);
        LatLng usuario = new LatLng(42.3396, -7.8641);
        Mapas.ubicar(usuario.getLatitude(), usuario.getLongitude());
        assertTrue(Mapas.hasta(() -> usuario.equals(camara())));

        pulsar(1);
        assertNotEquals(usuario, camara());
        pulsar(0); // with a known location it centres on the user straight away
        assertEquals(usuario, camara());
    }
}
