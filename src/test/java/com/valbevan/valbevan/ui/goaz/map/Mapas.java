/*
 * Helpers shared by the map and guide tests for driving the Robolectric-hosted app step by step.
 * home() pauses the frame clock before starting the activity, and most other helpers assume that
 * started activity. hasta, esperar and fila poll through AppHost until a fragment, view or row
 * exists, and fail with an AssertionError that names what was awaited. The remaining helpers read
 * the camera and markers from the map fragments' fields and send synthetic touches and drags to
 * the map view. Others press toolbar items and feed permissions, GPS state and location fixes to
 * Robolectric's shadows.
 */
package com.valbevan.valbevan.ui.goaz.map;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.valbevan.valbevan.utils.commons.CommonValues;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppHost;

/** Test support for the map screens: frames on demand, markers read back, touches on the map, location. */
public final class Mapas {

    /** The home. Frames run only as the clock moves (the guide cover's stories animate without end). */
    public static FragmentActivity home() {
        ShadowChoreographer.setPaused(true);
        FragmentActivity a = (FragmentActivity) AppHost.startHome();
        AppHost.idleFor(100);
        return a;
    }

    /** Runs frames and network answers until the condition holds. */
    public static boolean hasta(BooleanSupplier c) {
        return AppHost.waitFor(c);
    }

    /** The fragment of that type in fm or below, once it has its view. */
    public static <T extends Fragment> T esperar(FragmentManager fm, Class<T> tipo) {
        // buscar runs again after the wait, so the returned instance is the one present once the
        // condition held. The condition also requires a view, so callers can use findViewById at
        // once.
        if (!hasta(() -> buscar(fm, tipo) != null && buscar(fm, tipo).getView() != null)) throw new AssertionError(tipo);
        return buscar(fm, tipo);
    }

    /** The row at the position, scrolled into view. */
    public static View fila(RecyclerView lista, int posicion) {
        // RecyclerView only keeps holders for laid-out rows. Without the scroll,
        // findViewHolderForAdapterPosition stays null for an off-screen position and the wait
        // would fail.
        lista.scrollToPosition(posicion);
        if (!hasta(() -> lista.findViewHolderForAdapterPosition(posicion) != null)) throw new AssertionError(posicion);
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /**
     * Searches depth-first: each fragment is tested, then its child manager is searched before the
     * next sibling, so the first match in that order wins. Returns null when nothing in the tree
     * matches.
     */
    public static <T> T buscar(FragmentManager fm, Class<T> tipo) {
        for (Fragment f : fm.getFragments()) {
            T t = tipo.isInstance(f) ? tipo.cast(f) : buscar(f.getChildFragmentManager(), tipo);
            if (t != null) return t;
        }
        return null;
    }

    public static MapboxMap mapa(GoazMapaFragment f) {
        return f.mMapboxMap;
    }

    public static List<Symbol> marcadores(GoazPlacesMapaFragment f) {
        List<Symbol> out = new ArrayList<>();
        try {
            // The field is private, so it is read by reflection, and a missing field fails the
            // test. A null manager yields an empty list rather than an error.
            Field campo = GoazPlacesMapaFragment.class.getDeclaredField("mSymbolManager");
            campo.setAccessible(true);
            SymbolManager sm = (SymbolManager) campo.get(f);
            for (int i = 0; sm != null && i < sm.getAnnotations().size(); i++) out.add(sm.getAnnotations().valueAt(i));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    public static Symbol marcador(GoazPlacesMapaFragment f, double lat, double lng) {
        // Matches by exact LatLng equality, so callers must pass the same doubles the markers were
        // created with. Returns null when no marker matches.
        for (Symbol s : marcadores(f)) if (s.getLatLng().equals(new LatLng(lat, lng))) return s;
        return null;
    }

    public static void tocar(GoazMapaFragment f, LatLng punto) {
        // Projects the geographic point to map-view pixels through the current camera, so the tap
        // lands where that point is drawn now.
        PointF p = f.mMapboxMap.getProjection().toScreenLocation(punto);
        tocar(f, MotionEvent.ACTION_DOWN, p.x, p.y);
        tocar(f, MotionEvent.ACTION_UP, p.x, p.y);
    }

    /** A finger drag from the map's centre. */
    public static void arrastrar(GoazMapaFragment f, float dx, float dy) {
        float x = f.mMapView.getWidth() / 2f, y = f.mMapView.getHeight() / 2f;
        tocar(f, MotionEvent.ACTION_DOWN, x, y);
        // Sends four evenly spaced MOVE steps; for example, dx=100 gives x+25, +50, +75 and +100,
        // so the view receives a gradual drag rather than a single jump.
        for (int i = 1; i <= 4; i++) tocar(f, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        tocar(f, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void tocar(GoazMapaFragment f, int accion, float x, float y) {
        // Down time and event time are both the current uptime. Each event goes straight to the
        // map view and is recycled afterwards, since obtain() takes it from a pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), accion, x, y, 0);
        f.mMapView.dispatchTouchEvent(e);
        e.recycle();
    }

    public static void pulsar(Toolbar toolbar, MenuItem item) {
        ((MenuBuilder) toolbar.getMenu()).performItemAction(item, 0);
    }

    public static void permitirUbicacion() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CommonValues.PERMISOS_LOCALIZACION);
        gps(true);
    }

    public static void gps(boolean encendido) {
        Shadows.shadowOf(manager()).setProviderEnabled(LocationManager.GPS_PROVIDER, encendido);
    }

    /** The GPS reports the user at the point. */
    public static void ubicar(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(manager()).simulateLocation(l);
    }

    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
