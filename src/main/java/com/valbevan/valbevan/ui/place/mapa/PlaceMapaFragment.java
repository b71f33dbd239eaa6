/*
 * Shows a single place on a child map fragment, with the place name as the toolbar title and the
 * user's distance to it as the subtitle. newInstance stores the place in the arguments and
 * onCreate reads it back; the toolbar, the menu, the map and navigation all depend on it. When the
 * map child attaches, it is centred on the place. Its listener then shows the place once the map
 * is ready, tints the GPS menu icon according to whether the user's location is in view, and fills
 * in the distance once. A menu item centres the map on the last known location or asks for a
 * location, and the navigate button opens TurboActivity for the place.
 */
package com.valbevan.valbevan.ui.place.mapa;

import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.goaz.location.GoazLocationFragment;
import com.valbevan.valbevan.ui.goaz.map.GoazPlacesMapaFragment;
import com.valbevan.valbevan.ui.turbo.TurboActivity;
import com.valbevan.valbevan.utils.DistanceUtils;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MenuUtils;
import com.valbevan.valbevan.utils.ToolbarConfig;
import com.valbevan.valbevan.utils.maps.GoazMapaImpListener;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import goaz.social.GpsUtils;

public class PlaceMapaFragment extends GoazLocationFragment {

    /**
     * Read from the arguments in onCreate and used with no null check by the toolbar, the map
     * setup, the distance and navigation.
     */
    private Place mPlace;

    /**
     * Assigned in onAttachFragment when the map child attaches; the menu click handler uses it
     * without a null check.
     */
    private GoazPlacesMapaFragment mMapaFragment;

    private MenuItem mGpsMenuItem;
    private Toolbar mToolbar;

    /**
     * Becomes true after the first successful distance, so the subtitle is set only once for each
     * instance.
     */
    private boolean mIsDistanceSet;

    public static Fragment newInstance(Place place) {
        final Fragment fragment = new PlaceMapaFragment();
        final Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putParcelable("extra_place", place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_place_mapa;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlace = getArguments().getParcelable("extra_place");
    }

    @Override
    public void setupListeners(View rootView) {
        super.setupListeners(rootView);
        setOnClickListener(rootView, R.id.btn_navegar, v -> onNavegarClick(v));
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The subtitle starts empty, and mToolbar is kept so that mostrarDistancia can fill it in
        // later.
        mToolbar = ToolbarConfig.newBuilder(toolbar)
                .setTitulo(mPlace.getNombre())
                .setSubtitulo("")
                .build();
    }

    @Override
    protected void setupToolbarMenu(Menu menu) {
        super.setupToolbarMenu(menu);

        // The icon shows "searching" when GPS is on or a last location is stored, and "disabled"
        // otherwise.
        mGpsMenuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "")
                .setIcon(
                        GpsUtils.isGpsActivado(getContext()) ||
                                LoginInfoUtils.tieneUltimaLocalizacion(getContext()) ?
                                R.drawable.ic_location_searching_24dp :
                                R.drawable.ic_location_disabled)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // With a stored location the map centres on it; otherwise a location
                        // request is made only if the map's engine has not been started yet.
                        if (LoginInfoUtils.tieneUltimaLocalizacion(getContext()))
                            mMapaFragment.mostrarUltimaLocalizacionUsuario(true);
                        else {
                            if (!mMapaFragment.isMotorIniciado())
                                createLocationRequest();
                        }

                        // Returning true consumes the click.
                        return true;
                    }
                })
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Only the map child gets configured; other child fragments are ignored.
        if (childFragment instanceof GoazPlacesMapaFragment) {
            mMapaFragment = (GoazPlacesMapaFragment) childFragment;

            // Configured as it attaches: centred on the place, at the default zoom, with the
            // location engine and component on, interactive, and tilted 90.
            mMapaFragment.setConfiguracion(ConfiguracionMapa.newBuilder()
                    .setCentro(new LatLng(mPlace.getLatitud(), mPlace.getLongitud()))
                    .setZoom(ConfiguracionMapa.ZOOM_DEFECTO)
                    .setMotorLocalizacion(true)
                    .setComponenteLocalizacion(true)
                    .modoInteractuable()
                    .setInclinacion(90.0)
                    .build());

            mMapaFragment.setGoazMapaListener(new GoazMapaImpListener() {
                @Override
                public void onMapReady() {
                    super.onMapReady();
                    // The place marker is added only once the map reports it is ready.
                    mMapaFragment.mostrarPlace(mPlace);
                }

                @Override
                public void onLocationChanged(Location location) {
                    super.onLocationChanged(location);

                    // Each location update refreshes the icon and tries to set the distance, which
                    // mostrarDistancia does only once.
                    comprobarMiPosicion(location);

                    mostrarDistancia(location);
                }

                @Override
                public void onCamaraMovida(LatLngBounds bounds) {
                    super.onCamaraMovida(bounds);
                    // After the camera moves, the stored last location is checked against the new
                    // bounds, since the user may have scrolled into or out of view.
                    comprobarMiPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
                }

                private void comprobarMiPosicion(@Nullable Location location) {
                    try {
                        // When the location is inside the bounds, the icon is "fixed" with the
                        // accent tint; otherwise it is "searching" in grey.
                        if (mMapaFragment.isInsideBound(location)) {
                            // Cambiamos el icono
                            mGpsMenuItem.setIcon(R.drawable.ic_gps_fixed_black_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.colorAccent), mGpsMenuItem);
                        } else {
                            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);
                            MenuUtils.tintMenuItemIcon(getColorCompact(R.color.grey_33), mGpsMenuItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void mostrarDistancia(Location location) {
        try {
            if (mIsDistanceSet)
                return;

            final Location destino =
                    new Location("");
            destino.setLatitude(mPlace.getLatitud());
            destino.setLongitude(mPlace.getLongitud());

            // Location.distanceTo gives metres, which DistanceUtils formats into the subtitle
            // text.
            mToolbar.setSubtitle(DistanceUtils.formatDist(location.distanceTo(destino)));

            // The flag is set only after the subtitle succeeds, so a thrown exception leaves it
            // false and the next location update tries again.
            mIsDistanceSet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onNavegarClick(View v) {
        // The navigation screen gets an interactive map centred on the place, with none of the
        // location options set here.
        TurboActivity.lanzar(v.getContext(), mPlace,
                ConfiguracionMapa.newBuilder()
                        .setCentro(new LatLng(mPlace.getLatitud(), mPlace.getLongitud()))
                        .modoInteractuable()
                        .build());
    }

    @Override
    protected void onLocalizacionActivada() {
        super.onLocalizacionActivada();

        // Null checks are needed because this can run before the map child has attached or before
        // the menu is built.
        if (mMapaFragment != null)
            mMapaFragment.setupLocationComponent();

        if (mGpsMenuItem != null)
            mGpsMenuItem.setIcon(R.drawable.ic_location_searching_24dp);

        // After a single fresh location fix, the map moves to the user's last location.
        requestSingleLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (mMapaFragment != null)
                    mMapaFragment.mostrarUltimaLocalizacionUsuario(false);
            }
        });
    }
}
