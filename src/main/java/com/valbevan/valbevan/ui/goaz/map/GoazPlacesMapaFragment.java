/*
 * Places are drawn on the Mapbox map as symbols once the style has loaded: onEstiloCargado creates
 * the SymbolManager and its tap handler. The mostrarPlace methods then register each place's icon
 * image in the style and create one symbol for it. mPlaces links every symbol back to its Place,
 * and the tap handler, resaltarPlace and ajustarPlaces all walk it. The highlighted place is kept
 * apart from the symbols, so crearSymbol can size new markers by it. mostrarPlace needs
 * onEstiloCargado to have run first, as it uses mSymbolManager and mStyle directly.
 */
package com.valbevan.valbevan.ui.goaz.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.app.glide.MarkerTarget;
import com.valbevan.valbevan.listeners.PlaceListener;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import goaz.social.DimensionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map that shows Places as markers, one symbol per place. A tap on a marker reaches the listener's
 * onPlaceClick when the listener is also a PlaceListener (GoazMapaImpListener is). One place at a
 * time can be highlighted: its marker is drawn larger and the camera centres on it.
 */
public class GoazPlacesMapaFragment extends GoazMapaFragment {

    private static final float TAMANO_NORMAL = 1f;
    private static final float TAMANO_RESALTADO = 1.5f;

    private SymbolManager mSymbolManager;
    /**
     * Keyed by symbol, so a tap finds its place in one lookup, and iteration follows the order the
     * places were shown. Two symbols can map to equal places, since nothing stops the same place
     * from being shown twice.
     */
    private final LinkedHashMap<Symbol, Place> mPlaces = new LinkedHashMap<>();
    private Place mMarkerResaltado;

    @Override
    protected void onEstiloCargado(@NonNull Style style) {
        super.onEstiloCargado(style);
        // Created here because a SymbolManager needs a loaded style; until then mSymbolManager is
        // null.
        mSymbolManager = new SymbolManager(mMapView, mMapboxMap, style);
        mSymbolManager.addClickListener(symbol -> {
            Place place = mPlaces.get(symbol);
            // Taps on symbols that are not in mPlaces, or made while the listener is not a
            // PlaceListener, are left unhandled.
            if (place != null && mListener instanceof PlaceListener) {
                // The tapped marker is the highlighted one; the host then brings its card forward.
                resaltarPlace(place);
                ((PlaceListener) mListener).onPlaceClick(place);
                // true marks the click as handled, so it is not treated as a plain map tap.
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        // A new view brings a new map, which starts without markers.
        mSymbolManager = null;
        // The old symbols belonged to the discarded manager, so keeping them as keys would leave
        // entries that no tap can reach; the highlight goes with them.
        mPlaces.clear();
        mMarkerResaltado = null;
        super.onDestroyView();
    }

    /**
     * Adds the places to those already shown.
     */
    public void mostrarPlaces(ArrayList<? extends Place> places) {
        // Each place goes through mostrarPlace, so a place that is already shown gets a second
        // marker.
        for (Place place : places) {
            mostrarPlace(place);
        }
    }

    public boolean tienePlaces() {
        return !mPlaces.isEmpty();
    }

    /**
     * The marker shows the place's own icon: its drawable if it has one, else the icon image
     * downloaded from its URL (the plain marker until it arrives), else the plain marker.
     */
    public void mostrarPlace(Place place) {
        // Order of choice: a local drawable wins over an icon URL, which wins over the plain
        // marker.
        if (place.getIconoRes() != 0) {
            String nombre = "categoria_" + place.getIconoRes();
            Symbol symbol = crearSymbol(place, nombre);
            // The image name comes from the resource id (id 123 gives categoria_123), so places
            // sharing a drawable share one style image, and only the first of them renders the
            // bitmap. The bitmap is handed to MarkerTarget as though Glide had loaded it.
            if (mStyle.getImage(nombre) == null) {
                new MarkerTarget(getContext(), mStyle, mSymbolManager, symbol).onResourceReady(getBitmap(place.getIconoRes()), null);
            }
        } else if (!TextUtils.isEmpty(place.getIcono())) {
            Symbol symbol = crearSymbol(place, place.getIcono());
            if (mStyle.getImage(place.getIcono()) == null) {
                // The plain marker is stored under the URL's name first, so the new symbol has an
                // image while the download runs. Later places with the same URL find the name
                // already set and skip the download.
                mStyle.addImage(place.getIcono(), getBitmap(R.drawable.marker_normal));
                GlideApp.with(this)
                        .asBitmap()
                        .load(place.getIcono())
                        .into(new MarkerTarget(getContext(), mStyle, mSymbolManager, symbol));
            }
        } else {
            mostrarPlace(place, R.drawable.marker_normal);
        }
    }

    /**
     * The marker is the drawable itself.
     */
    public void mostrarPlace(Place place, @DrawableRes int icono) {
        String nombre = "marker_" + icono;
        // The image is added only once per drawable, so every plain marker shares the one marker_
        // name.
        if (mStyle.getImage(nombre) == null) {
            mStyle.addImage(nombre, getBitmap(icono));
        }
        crearSymbol(place, nombre);
    }

    private Symbol crearSymbol(Place place, String icono) {
        // A place equal to the remembered highlight is created already enlarged, so a highlight
        // chosen before its marker arrives still shows.
        Symbol symbol = mSymbolManager.create(new SymbolOptions()
                .withLatLng(getLatLng(place))
                .withIconImage(icono)
                .withIconSize(place.equals(mMarkerResaltado) ? TAMANO_RESALTADO : TAMANO_NORMAL));
        mPlaces.put(symbol, place);
        return symbol;
    }

    private Bitmap getBitmap(@DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes that are
        // not positive, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // The bounds must cover the bitmap, or the drawable would draw at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static LatLng getLatLng(Place place) {
        return new LatLng(place.getLatitud(), place.getLongitud());
    }

    /**
     * Enlarges the markers equal to the place, shrinks the rest, and centres the camera on the
     * place. The place is remembered even if no marker matches it.
     */
    public void resaltarPlace(Place place) {
        // Stored before the loop so that crearSymbol sizes later markers the same way.
        mMarkerResaltado = place;
        for (Map.Entry<Symbol, Place> entry : mPlaces.entrySet()) {
            entry.getKey().setIconSize(entry.getValue().equals(place) ? TAMANO_RESALTADO : TAMANO_NORMAL);
            // setIconSize only changes the Symbol object; update pushes the change to the map.
            mSymbolManager.update(entry.getKey());
        }
        moverCamara(CameraUpdateFactory.newLatLngZoom(getLatLng(place), getZoomCercano()), true);
    }

    @Nullable
    public Place getMarkerResaltado() {
        return mMarkerResaltado;
    }

    public void ajustarPlaces() {
        ajustarPlaces(0);
    }

    /**
     * Fits the camera to every place shown, paddingInferior pixels (e.g. for a pager over the map)
     * added to the bottom margin. A single place is centred at the default zoom.
     */
    public void ajustarPlaces(int paddingInferior) {
        // With nothing to fit, the camera stays where it is.
        if (mPlaces.isEmpty()) {
            return;
        }
        // The bounds of a single point have no extent to fit, so the camera centres on it at
        // ConfiguracionMapa.ZOOM_DEFECTO and paddingInferior is not used.
        if (mPlaces.size() == 1) {
            moverCamara(CameraUpdateFactory.newLatLngZoom(getLatLng(mPlaces.values().iterator().next()), ConfiguracionMapa.ZOOM_DEFECTO), true);
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds come from the symbols' positions, which crearSymbol set from each place's
        // coordinates.
        for (Symbol symbol : mPlaces.keySet()) {
            builder.include(symbol.getLatLng());
        }
        int margen = DimensionUtils.convertDpToPixelInt(MARGEN_AJUSTE_DP, getContext());
        // Margins are left, top, right and bottom. For example, with a 32 px margin and
        // paddingInferior 200, the bottom margin is 232 px.
        moverCamara(CameraUpdateFactory.newLatLngBounds(builder.build(), margen, margen, margen, margen + paddingInferior), true);
    }

    /**
     * Also removes every marker and the highlight.
     */
    @Override
    public void limpiarMapa() {
        super.limpiarMapa();
        // The manager is null before the style loads and after onDestroyView.
        if (mSymbolManager != null) {
            mSymbolManager.deleteAll();
        }
        mPlaces.clear();
        mMarkerResaltado = null;
    }
}
