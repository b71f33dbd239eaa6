/*
 * Exercises the route screen that TurboActivity.lanzar starts for a destination place. abrir
 * launches it from a plain activity with a map configuration centred on the destination. It starts
 * the captured intent and waits until the map has its place. The tests then feed location fixes
 * through Mapas and watch the server's request log, counted by rutasPedidas, for one directions
 * request per profile. They check the per-mode durations, the distance, which route is drawn and
 * which is handed to navigation. They also check how the screen finishes when permission, GPS or
 * every route is refused, or when it is closed early.
 */
package com.valbevan.valbevan.ui.turbo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.goaz.map.Mapas;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.ws.responses.goaz.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;


import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Getting a route to a place, from the intent the navigate buttons send (TurboActivity.lanzar). */
@RunWith(RobolectricTestRunner.class)
public class TurboActivityTest {

    /** The destination, Ponte Romana; the user starts at the cathedral, 1.18 km away. */
    private static final double LAT = 42.3437, LNG = -7.8735;

    private FragmentActivity abrir() {
        ShadowChoreographer.setPaused(true);
        AppHost.server();
        Place destino = new Place();
        destino.setNombre("Ponte Romana");
        destino.setLatitud(LAT);
        destino.setLongitud(LNG);
        Activity origen = Robolectric.buildActivity(Activity.class).setup().get();
        // lanzar starts the intent from origen; the shadow of origen captures it instead of
        // opening the screen, so the next line starts it explicitly.
        TurboActivity.lanzar(origen, destino, ConfiguracionMapa.newBuilder().setCentro(new LatLng(LAT, LNG)).modoInteractuable().build());
        FragmentActivity a = (FragmentActivity) AppHost.startActivity(Shadows.shadowOf(origen).getNextStartedActivity());
        GoazPlacesMapaFragment mapa = Mapas.buscar(a.getSupportFragmentManager(), GoazPlacesMapaFragment.class);
        // The destination marker can only be looked up once the map reports it has places.
        assertTrue(Mapas.hasta(() -> mapa.tienePlaces()));
        return a;
    }

    /**
     * Counts directions requests of any profile in the server's log. Tests compare against a count
     * taken earlier, so only the requests made in between matter.
     */
    private static long rutasPedidas() {
        return AppHost.server().requests().stream().filter(r -> r.startsWith("GET /directions/v5/mapbox/")).count();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rutaAndandoEnBiciYEnCoche_seDibujaLaElegidaYSeNavega() {
        Mapas.permitirUbicacion();
        FragmentActivity a = abrir();
        GoazPlacesMapaFragment mapa = Mapas.buscar(a.getSupportFragmentManager(), GoazPlacesMapaFragment.class);
        assertNotNull(Mapas.marcador(mapa, LAT, LNG));

        long antes = rutasPedidas();
        // The fix is the cathedral, the same point the place test centres its map on.
        Mapas.ubicar(42.3358, -7.8639);
        assertTrue(Mapas.hasta(() -> !texto(a, R.id.tv_distancia_valor).isEmpty()));
        for (String perfil : new String[]{"walking", "cycling", "driving"}) {
            // Coordinates go as longitude,latitude pairs, origin (the fix) then destination,
            // joined by a semicolon.
            assertTrue(perfil, AppHost.server().requests().stream().anyMatch(r -> r.startsWith("GET /directions/v5/mapbox/" + perfil + "/-7.8639,42.3358;-7.8735,42.3437?")));
        }
        // Exactly three new requests: one per profile, with no duplicate.
        assertEquals(antes + 3, rutasPedidas());
        // Each mode button shows its route's duration in whole minutes.
        assertEquals("14 min", texto(a, R.id.btn_andando));
        assertEquals("4 min", texto(a, R.id.btn_bici));
        assertEquals("1 min", texto(a, R.id.btn_coche));

        // Driving is drawn first; a second fix asks for nothing more.
        assertEquals("1.1 km", texto(a, R.id.tv_distancia_valor));
        // Only one polyline, though three routes were fetched.
        assertEquals(1, Mapas.mapa(mapa).getPolylines().size());
        // A second, different fix after the routes exist makes no new directions request.
        Mapas.ubicar(42.34, -7.87);
        AppHost.idleFor(300);
        assertEquals(antes + 3, rutasPedidas());

        a.findViewById(R.id.btn_andando).performClick();
        // Picking walking replaces the drawn route rather than adding a second polyline.
        assertEquals(1, Mapas.mapa(mapa).getPolylines().size());
        a.findViewById(R.id.btn_iniciar).performClick();
        // NavigationLauncher keeps the options it was last started with. The route handed over is
        // the walking one, 1180.8 m within 0.1.
        assertEquals(1180.8, NavigationLauncher.getLastOptions().directionsRoute().distance(), 0.1);
        assertEquals("walking", NavigationLauncher.getLastOptions().directionsRoute().routeOptions().profile());

        a.findViewById(R.id.btn_cancelar).performClick();
        assertTrue(a.isFinishing());
    }

    /** Closed before the first fix arrives: a later fix no longer reaches the closed screen (it stores nothing). */
    @Test
    public void cerradaAntesDeLaUbicacion_laUbicacionYaNoLlega() {
        Mapas.permitirUbicacion();
        ShadowChoreographer.setPaused(true);
        AppHost.server();
        Place destino = new Place();
        destino.setLatitud(LAT);
        destino.setLongitud(LNG);
        Activity origen = Robolectric.buildActivity(Activity.class).setup().get();
        TurboActivity.lanzar(origen, destino, ConfiguracionMapa.newBuilder().setCentro(new LatLng(LAT, LNG)).modoInteractuable().build());
        // Built through a controller, unlike abrir, so the screen can be paused, stopped and
        // destroyed below.
        ActivityController<TurboActivity> turbo = Robolectric.buildActivity(TurboActivity.class, Shadows.shadowOf(origen).getNextStartedActivity()).setup();
        GoazPlacesMapaFragment mapa = Mapas.buscar(turbo.get().getSupportFragmentManager(), GoazPlacesMapaFragment.class);
        assertTrue(Mapas.hasta(() -> mapa.tienePlaces()));
        turbo.pause().stop().destroy();
        // The fix is sent only after destroy, with 300 ms for anything it could trigger to run.
        Mapas.ubicar(42.3358, -7.8639);
        AppHost.idleFor(300);
        assertFalse(LoginInfoUtils.tieneUltimaLocalizacion(turbo.get()));
    }

    @Test
    public void sinPermisoOSinGps_loPideYSiSeNiegaSeCierra() {
        FragmentActivity a = abrir();
        // permitirUbicacion is not called here, so opening the screen makes it request location
        // permissions, with request code 212.
        ShadowActivity.PermissionsRequest pedido = Shadows.shadowOf(a).getLastRequestedPermission();
        assertEquals(212, pedido.requestCode);
        // Both requested permissions are denied, which finishes the screen.
        a.onRequestPermissionsResult(212, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());

        Mapas.permitirUbicacion();
        // Second round: permission is granted but GPS is off, so the screen starts an
        // intent-sender request with code 240 instead.
        Mapas.gps(false);
        long antes = rutasPedidas();
        FragmentActivity b = abrir();
        assertEquals(240, Shadows.shadowOf(b).getLastIntentSenderRequest().requestCode);
        // Cancelling that request finishes the screen before any route request is made.
        Shadows.shadowOf(b).callOnActivityResult(240, Activity.RESULT_CANCELED, null);
        assertTrue(b.isFinishing());
        assertEquals(antes, rutasPedidas());
    }

    @Test
    public void duraciones_minutosUHorasYSinRutaElModoSeOculta() {
        Mapas.permitirUbicacion();
        FragmentActivity a = abrir();
        Mapas.ubicar(41.3874, 2.1686); // Barcelona: some 850 km, too far on foot or by bike
        // The walking and cycling buttons are hidden (not VISIBLE) when their profile has no
        // route, and the driving one switches to a "+" hours form.
        assertTrue(Mapas.hasta(() -> a.findViewById(R.id.btn_andando).getVisibility() != View.VISIBLE
                && a.findViewById(R.id.btn_bici).getVisibility() != View.VISIBLE && texto(a, R.id.btn_coche).startsWith("+")));
        // Long durations show as "+" whole hours followed by "hor", here "+21 hor".
        assertEquals("+21 hor", texto(a, R.id.btn_coche));
    }

    @Test
    public void ningunModoConRuta_muestraElErrorYSeCierra() {
        Mapas.permitirUbicacion();
        FragmentActivity a = abrir();
        long antes = rutasPedidas();
        String token = System.getProperty("valbevan.mapbox.token");
        System.setProperty("valbevan.mapbox.token", "sk.rechazado"); // the directions service refuses every profile
        try {
            Mapas.ubicar(42.3358, -7.8639);
            assertTrue(Mapas.hasta(() -> ShadowDialog.getLatestDialog() != null));
        } finally {
            // Restored in finally, so a failed wait still leaves the original token for later
            // tests.
            System.setProperty("valbevan.mapbox.token", token);
        }
        // All three profiles are still tried before the error shows.
        assertEquals(antes + 3, rutasPedidas());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is R.string.no_encontrado_rutas; confirming it finishes the screen
        // after a short idle.
        assertEquals(a.getString(R.string.no_encontrado_rutas), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(50);
        assertTrue(a.isFinishing());
    }
}
