package com.valbevan.valbevan.ui.goaz.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.bus.gps.GpsEvent;
import com.valbevan.valbevan.ui.goaz.GoazActivity;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.utils.commons.CommonValues;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.List;

import onactivityresult.OnActivityResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import timber.log.Timber;

/**
 * Activida base para utilizar la localización
 */
@SuppressWarnings("unused")
public abstract class GoazLocationActivity extends GoazActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Client and callback of the last single fix requested; onDestroy removes the request.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    /**
     * Forwards the result to EasyPermissions. A grant then re-runs the method annotated with the
     * same request code, and a denial reaches onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Take action depending on the runtime permission result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 212 must match pedirPermisosLocalizacion and onPermissionsDenied, or a grant will not re-run
     * this method. Checks the device location settings against getLocationRequest. It then either
     * calls onLocalizacionActivada or shows the system resolution dialog.
     */
    @AfterPermissionGranted(212)
    public void createLocationRequest()
    {
        try {
            // Si no tenemos permisos para la localización se los pedimos y si nos los dan de nuevo empezaría el proceso
            if (!EasyPermissions.hasPermissions(this, CommonValues.PERMISOS_LOCALIZACION)) {
                Timber.i("Sin permisos de localización");
                pedirPermisosLocalizacion();
                // Al concederse los permisos se relanza otra vez mediante @AfterPermissionGranted
                return;
            }

            // Con los permisos conseguidos podemos proseguir obteniendo la localización
            else {
                Timber.i("Con permisos de localización");
            }

            SettingsClient mSettingsClient = LocationServices.getSettingsClient(this);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(getLocationRequest())
                    .setAlwaysShow(true);
            Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(builder.build());
            task.addOnCompleteListener(completedTask -> {
                try {
                    // getResult rethrows a failed check as ApiException. The response itself is
                    // not used.
                    completedTask.getResult(ApiException.class);
                    // Todas las settings necesarias están satisfechas...
                    onLocalizacionActivada();
                }
                catch (ApiException exception) {
                    exception.printStackTrace();

                    // Status codes other than these two are only logged.
                    switch (exception.getStatusCode()) {
                        // La configuración de la ubicación no está satisfecha, pero esto se puede solucionar mostrando al usuario un diálogo
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Mostramos la ventana del sistema para que de permisos a la ubicación.
                                ResolvableApiException rae = (ResolvableApiException) exception;
                                // 240 must match the @OnActivityResult handlers and the dispatcher
                                // class. The result returns to this activity.
                                rae.startResolutionForResult(this, 240);
                            }
                            catch (Exception sie) {
                                sie.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // La configuración de la ubicación no es correcta y no se puede arreglar aquí. El diálogo no se crea.
                            break;
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected LocationRequest getLocationRequest()
    {
        // Used by both the settings check and requestSingleLocation, so an override changes both.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(30000); // Cada 30 seg
        mLocationRequest.setSmallestDisplacement(200); // Si hay más de 200mts de diferencia con la posición anterior
        mLocationRequest.setNumUpdates(1); // Sólo obtener una actualización
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * The rationale is shown first. Code 212 ties the answer back to createLocationRequest and
     * onPermissionsDenied.
     */
    protected void pedirPermisosLocalizacion()
    {
        PermissionRequest request = new PermissionRequest.Builder(this, 212, CommonValues.PERMISOS_LOCALIZACION)
                .setRationale(R.string.explicacion_permisos_gps)
                .setNegativeButtonText(R.string.no)
                .setPositiveButtonText(R.string.si)
                .build();
        EasyPermissions.requestPermissions(request);
    }

    // Valores obtenidos al hacer el setResult() del diálogo precedente
    @OnActivityResult(requestCode = 240, resultCodes = Activity.RESULT_OK)
    void onGpsResultOn()
    {
        // Runs when request 240 returns RESULT_OK (-1), meaning the user accepted the settings
        // change.
        Timber.i("");
        // Comprobamos permisos otra vez por las dudas, lo demás ya debe estar bien
        if (!EasyPermissions.hasPermissions(this, CommonValues.PERMISOS_LOCALIZACION)) {
            pedirPermisosLocalizacion();
        }
        else {
            onLocalizacionActivada();
        }
    }

    @OnActivityResult(requestCode = 240, resultCodes = Activity.RESULT_CANCELED)
    void onGpsResultOff()
    {
        // Runs when request 240 returns RESULT_CANCELED (0), meaning the user declined the
        // settings change.
        Timber.i("");
        locationRequestCancelada();
    }

    protected void locationRequestCancelada()
    {
        Timber.i("Petición de localización cancelada por el usuario");
    }

    protected void onLocalizacionActivada()
    {
        Timber.i("La localización ha sido activada");
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued after the poster. Only switch-on events are
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGpsEvent(GpsEvent event)
    {
        Timber.i("");
        if (event.isEncendido()) {
            onLocalizacionActivada();
        }
    }

    //region CALLBACKS DE EASYPERMISOS
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
        // Only the location request code is reported. Denials for other codes are ignored.
        if (requestCode == 212) {
            onPermisoLocalizacionDenegado();
        }
    }

    protected void onPermisoLocalizacionDenegado()
    {
        Timber.i("");
    }
    //endregion

    @SuppressLint("MissingPermission")
    protected void requestSingleLocation()
    {
        // Returns quietly without permission. Unlike createLocationRequest, it never asks for it.
        if (!EasyPermissions.hasPermissions(this, CommonValues.PERMISOS_LOCALIZACION)) {
            Timber.i("Sin permisos de localización");
            return;
        }

        // A new client for each call. getLocationRequest limits the request to a single update.
        mFusedLocationClient = new FusedLocationProviderClient(this);
        LocationRequest request = getLocationRequest();
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if(locationResult != null) {
                    if (locationResult.getLastLocation() != null) {
                        onLocationObtenida(locationResult.getLastLocation());
                    }
                }
            }
        };


        // A null looper delivers the callback on the calling thread's looper, so this must run on
        // a thread that has one, such as the main thread.
        mLocationCallback = callback;
        mFusedLocationClient.requestLocationUpdates(request, callback, null);
    }

    @Override
    protected void onDestroy()
    {
        // A fix that has not arrived yet must not reach the destroyed activity.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    /**
     * Stores the fix as the last known location. An override that skips super stops it from being
     * stored.
     */
    protected void onLocationObtenida(@NonNull Location location)
    {
        Timber.i("Location %s", location);
        LoginInfoUtils.setUltimaLocalizacion(this, location);
    }


}
