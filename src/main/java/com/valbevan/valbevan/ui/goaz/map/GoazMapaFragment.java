/*
 * Wraps a MapView created in onCreateView and forwards the fragment lifecycle to it. Setup runs in
 * two steps. onMapReady moves the camera, sets gestures, margins and camera listeners, then
 * requests the style. onStyleLoaded adds buildings, runs the subclass hook, starts location and
 * finally tells the listener. mMapboxMap and mStyle are null until then and again after
 * onDestroyView, and methods using mMapboxMap unchecked must only be called in between. Location
 * comes either from Mapbox's engine or from a GPS LocationManager run here that stores each fix
 * and feeds it to the component.
 */
package com.valbevan.valbevan.ui.goaz.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.model.config.ConfiguracionMapa;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.MapBoxUtils;
import com.valbevan.valbevan.utils.commons.CommonValues;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.building.BuildingPlugin;

import goaz.social.DimensionUtils;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Map fragment around a MapView built in code. The host hands it a ConfiguracionMapa and a
 * GoazMapaListener while it attaches; camera, gestures, style and location are set from that
 * configuration once the map and its style are loaded, and only then is onMapReady reported.
 */
public class GoazMapaFragment extends GoazFragment implements OnMapReadyCallback {

    /**
     * onCameraMoveStarted receives Mapbox's move reason, onCamaraMovida the visible bounds when
     * the camera stops, onMapReady the end of style loading, and onLocationChanged only fixes from
     * this fragment's own engine.
     */
    public interface GoazMapaListener {
        void onCameraMoveStarted(int reason);

        void onCamaraMovida(LatLngBounds bounds);

        void onMapReady();

        void onLocationChanged(Location location);
    }

    /**
     * Space in dp kept between fitted content and the map edges.
     */
    protected static final float MARGEN_AJUSTE_DP = 48f;

    /**
     * Protected for subclasses; null before the map is ready and after onDestroyView.
     */
    protected MapView mMapView;
    protected MapboxMap mMapboxMap;
    protected Style mStyle;
    protected GoazMapaListener mListener;

    private ConfiguracionMapa mConfiguracion;
    private LocationManager mLocationManager;
    /**
     * Null until setCompassMargin is called, so the compass keeps its default margins.
     */
    private Integer mCompassMargin;
    /**
     * Left, top, right, bottom in pixels; null until setAttributionMargins is called.
     */
    private int[] mAttributionMargins;

    /**
     * The location engine: every fix is stored as the last location, shown by the location
     * component and passed to the listener.
     */
    private final LocationListener mMotorListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored before anything else, so mostrarUltimaLocalizacionUsuario and
            // setupLocationComponent later start from this fix.
            LoginInfoUtils.setUltimaLocalizacion(getContext(), location);
            // The component is fed only once activated, which this class does only when the
            // configuration asks for the component.
            if (mMapboxMap != null && mMapboxMap.getLocationComponent().isLocationComponentActivated()) {
                mMapboxMap.getLocationComponent().forceLocationUpdate(location);
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    //region Configuración
    public void setConfiguracion(ConfiguracionMapa configuracion) {
        // Read in onMapReady and setupLocationComponent, so it must be set before the map loads;
        // later changes do not move the camera or reload the style.
        mConfiguracion = configuracion;
    }

    /**
     * Without a configuration from the host the builder defaults are used.
     */
    protected ConfiguracionMapa getConfiguracion() {
        if (mConfiguracion == null) {
            // The defaults are kept, so later calls return the same object.
            mConfiguracion = ConfiguracionMapa.newBuilder().build();
        }
        return mConfiguracion;
    }

    public void setGoazMapaListener(GoazMapaListener listener) {
        mListener = listener;
    }

    /**
     * The compass sits at the top right, margin pixels from both edges. It may be set before the
     * map is ready and is applied then.
     */
    public void setCompassMargin(int margin) {
        mCompassMargin = margin;
        aplicarMargenes();
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        mAttributionMargins = new int[]{left, top, right, bottom};
        aplicarMargenes();
    }

    private void aplicarMargenes() {
        // Before the map exists the values only wait in the fields; onMapReady calls this again to
        // apply them.
        if (mMapboxMap == null) {
            return;
        }
        if (mCompassMargin != null) {
            // Margins go left, top, right, bottom, so a margin of 32 places the compass 32 px from
            // the top and from the right.
            mMapboxMap.getUiSettings().setCompassMargins(0, mCompassMargin, mCompassMargin, 0);
        }
        if (mAttributionMargins != null) {
            mMapboxMap.getUiSettings().setAttributionMargins(mAttributionMargins[0], mAttributionMargins[1], mAttributionMargins[2], mAttributionMargins[3]);
        }
    }
    //endregion

    //region Ciclo de vida
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getMapAsync calls onMapReady on this fragment once the map is loaded.
        mMapView = new MapView(inflater.getContext());
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        return mMapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the MapView before the fragment's own, mirroring start and resume,
        // where the MapView follows.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // May come after onDestroyView, when the fragment sits in the back stack.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The engine is stopped first so GPS updates end together with the view.
        pararMotorLocalizacion();
        mMapView.onDestroy();
        // Clearing these makes isReady false until the next onCreateView and onMapReady.
        mMapView = null;
        mMapboxMap = null;
        mStyle = null;
        super.onDestroyView();
    }
    //endregion

    //region Mapa
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        Timber.d("");
        mMapboxMap = mapboxMap;
        ConfiguracionMapa configuracion = getConfiguracion();

        // Bounds win over a centre; with neither the camera stays where the map starts.
        if (configuracion.tieneBounds()) {
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(configuracion.getBounds(), 0));
        } else if (configuracion.tieneCentro()) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(configuracion.getCentro())
                    .zoom(configuracion.getZoom())
                    .tilt(configuracion.getInclinacion())
                    .build()));
        }

        // A locked configuration turns off every gesture; the camera can still move from code.
        mapboxMap.getUiSettings().setAllGesturesEnabled(!configuracion.isBloqueado());
        aplicarMargenes();

        mapboxMap.addOnCameraMoveStartedListener(reason -> {
            if (mListener != null) {
                mListener.onCameraMoveStarted(reason);
            }
        });
        // The mMapboxMap check skips the report once onDestroyView has cleared it, since
        // getVisibleBounds would fail then.
        mapboxMap.addOnCameraIdleListener(() -> {
            if (mListener != null && mMapboxMap != null) {
                mListener.onCamaraMovida(getVisibleBounds());
            }
        });

        // Without a style from the configuration Style.LIGHT is used; onStyleLoaded runs once the
        // style has loaded.
        mapboxMap.setStyle(configuracion.isEstiloDefinido() ? configuracion.getEstilo() : Style.LIGHT, this::onStyleLoaded);
    }

    private void onStyleLoaded(@NonNull Style style) {
        mStyle = style;
        if (getConfiguracion().isBuilding()) {
            new BuildingPlugin(mMapView, mMapboxMap, style).setVisibility(true);
        }
        onEstiloCargado(style);
        setupLocationComponent();
        // The listener is told last, when mStyle is set, buildings, subclass hook and location are
        // done, and isReady is true.
        if (mListener != null) {
            mListener.onMapReady();
        }
    }

    /**
     * For subclasses that need the loaded style before the host hears the map is ready.
     */
    protected void onEstiloCargado(@NonNull Style style) {
    }

    /**
     * True once the map and its style are loaded.
     */
    public boolean isReady() {
        return mMapboxMap != null && mStyle != null;
    }

    /**
     * Needs the map to be ready; before that mMapboxMap is null.
     */
    public LatLngBounds getVisibleBounds() {
        return mMapboxMap.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * The camera centre cannot leave the bounds; null lifts the limit.
     */
    public void restricCameraBounds(LatLngBounds bounds) {
        mMapboxMap.setLatLngBoundsForCameraTarget(bounds);
    }

    public boolean isCameraMovidaManualmente(int reason) {
        // True only for REASON_API_GESTURE, the reason Mapbox gives for a user gesture; moves
        // started from code give false.
        return reason == MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE;
    }

    /**
     * False for a null location or before the map is ready.
     */
    public boolean isInsideBound(@Nullable Location location) {
        // The checks run in order, so getVisibleBounds is reached only with a location and a map.
        return location != null && mMapboxMap != null && getVisibleBounds().contains(MapBoxUtils.getLatLng(location));
    }

    /**
     * Removes the lines drawn with pintarPolylines.
     */
    public void limpiarMapa() {
        if (mMapboxMap != null) {
            mMapboxMap.clear();
        }
    }

    public void pintarPolylines(PolylineOptions polylineOptions) {
        // Needs the map to be ready; the line stays until limpiarMapa.
        mMapboxMap.addPolyline(polylineOptions);
    }

    /**
     * Fits the camera to the line. paddingInferior (pixels) keeps the line clear of whatever
     * covers the bottom of the map, such as a sheet; the other edges keep the usual margin.
     */
    public void ajustarBounds(int paddingInferior, PolylineOptions polylineOptions) {
        LatLngBounds bounds = new LatLngBounds.Builder().includes(polylineOptions.getPoints()).build();
        int margen = DimensionUtils.convertDpToPixelInt(MARGEN_AJUSTE_DP, getContext());
        // E.g. if the margin comes to 144 px and paddingInferior is 300, the line is fitted with
        // 144 px on three sides and 444 px at the bottom.
        mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, margen, margen, margen, paddingInferior + margen));
    }

    protected void moverCamara(CameraUpdate cameraUpdate, boolean animar) {
        if (animar) {
            mMapboxMap.animateCamera(cameraUpdate);
        } else {
            mMapboxMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Zoom for showing one point: the current one, but never below the default.
     */
    protected double getZoomCercano() {
        // E.g. a camera zoomed out below ZOOM_DEFECTO gets ZOOM_DEFECTO; one zoomed in further
        // keeps its own zoom.
        return Math.max(mMapboxMap.getCameraPosition().zoom, ConfiguracionMapa.ZOOM_DEFECTO);
    }
    //endregion

    //region Localización
    /**
     * Turns on what the configuration asks for, the location component and/or the location
     * engine, once the map is ready and location permission is granted. Safe to call again.
     */
    public void setupLocationComponent() {
        // Returns silently without map, style or permission, so a caller must call it again once
        // permission is granted; onStyleLoaded calls it after loading.
        if (!isReady() || !EasyPermissions.hasPermissions(getContext(), CommonValues.PERMISOS_LOCALIZACION)) {
            return;
        }
        ConfiguracionMapa configuracion = getConfiguracion();

        if (configuracion.isComponenteLocalizacion()) {
            LocationComponent locationComponent = mMapboxMap.getLocationComponent();
            // Activation happens once per map; later calls only enable the component and reseed
            // it.
            if (!locationComponent.isLocationComponentActivated()) {
                // With its own engine running, this fragment feeds the fixes to the component.
                locationComponent.activateLocationComponent(LocationComponentActivationOptions
                        .builder(getContext(), mStyle)
                        .useDefaultLocationEngine(!configuracion.isMotorLocalizacion())
                        .build());
            }
            locationComponent.setLocationComponentEnabled(true);
            // The stored fix is pushed so the user's marker can appear before a new fix arrives.
            Location ultima = LoginInfoUtils.getUltimaLocalizacion(getContext());
            if (ultima != null) {
                locationComponent.forceLocationUpdate(ultima);
            }
        }

        // isMotorIniciado keeps a second call from registering the engine twice.
        if (configuracion.isMotorLocalizacion() && !isMotorIniciado()) {
            iniciarMotorLocalizacion();
        }
    }

    @SuppressLint("MissingPermission")
    private void iniciarMotorLocalizacion() {
        try {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // GPS provider only, a fix at most every 1000 ms with no minimum distance, delivered
            // on the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mMotorListener, Looper.getMainLooper());
            // Set only after registration succeeds, so a failed start leaves isMotorIniciado false
            // and the next setupLocationComponent tries again.
            mLocationManager = locationManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMotorIniciado() {
        return mLocationManager != null;
    }

    public void pararMotorLocalizacion() {
        if (mLocationManager != null) {
            // removeUpdates gets the same listener object that iniciarMotorLocalizacion
            // registered, which is why mMotorListener is a field; clearing mLocationManager lets
            // the engine start again.
            mLocationManager.removeUpdates(mMotorListener);
            mLocationManager = null;
        }
    }

    /**
     * Moves the camera to the stored last location and shows it with the location component, if
     * it is on. Nothing happens without a stored location.
     */
    public void mostrarUltimaLocalizacionUsuario(boolean animar) {
        Location ultima = LoginInfoUtils.getUltimaLocalizacion(getContext());
        // Needs both a ready map and a stored fix; otherwise the camera stays where it is.
        if (!isReady() || ultima == null) {
            return;
        }
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();
        if (locationComponent.isLocationComponentActivated()) {
            locationComponent.forceLocationUpdate(ultima);
        }
        // The zoom comes from getZoomCercano, so a closer zoom the user already chose is kept.
        moverCamara(CameraUpdateFactory.newLatLngZoom(MapBoxUtils.getLatLng(ultima), getZoomCercano()), animar);
    }
    //endregion
}
