/*
 * Runs location setup for a fragment: createLocationRequest asks for the location permissions
 * under request code 212. It then checks the device settings against getLocationRequest and, when
 * they can be changed, opens the system dialog under code 240. The dialog's outcome returns
 * through onGpsResultOn or onGpsResultOff, and a GpsEvent reporting location on also leads to
 * onLocalizacionActivada. requestSingleLocation asks for one fix, stores it through LoginInfoUtils
 * and hands it to an optional listener while the fragment is attached.
 */
package com.valbevan.valbevan.ui.goaz.location;

import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.bus.gps.GpsEvent;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import onactivityresult.OnActivityResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import timber.log.Timber;

public class GoazLocationFragment extends GoazFragment
{
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Take action depending on the runtime permission result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * True only when every permission in CommonValues.PERMISOS_LOCALIZACION is held.
     */
    protected boolean hasPermissions()
    {
        return EasyPermissions.hasPermissions(getContext(), CommonValues.PERMISOS_LOCALIZACION);
    }

    /**
     * Can be called repeatedly: without permissions it only asks for them, and code 212 makes
     * EasyPermissions rerun it after a grant.
     */
    @AfterPermissionGranted(212)
    protected void createLocationRequest()
    {
        try {
            // Si no tenemos permisos para la localización se los pedimos y si nos los dan de nuevo empezaría el proceso
            if (!hasPermissions()) {
                Timber.i("Sin permisos de localización");
                pedirPermisosLocalizacion();
                // Al concederse los permisos se relanza otra vez mediante @AfterPermissionGranted
                return;
            }

            // Con los permisos conseguidos podemos proseguir obteniendo la localización
            else {
                Timber.i("Con permisos de localización");
            }

            // Checks whether the device settings can satisfy getLocationRequest; the outcome
            // arrives asynchronously in the listener below.
            SettingsClient mSettingsClient = LocationServices.getSettingsClient(getContext());
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(getLocationRequest())
                    .setAlwaysShow(true);
            Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(builder.build());
            task.addOnCompleteListener(completedTask -> {
                try {
                    // getResult rethrows a failed check as ApiException, so success reaches
                    // onLocalizacionActivada and failure goes to the catch.
                    completedTask.getResult(ApiException.class);
                    // Todas las settings necesarias están satisfechas...
                    onLocalizacionActivada();
                }
                catch (ApiException exception) {
                    exception.printStackTrace();

                    switch (exception.getStatusCode()) {
                        // La configuración de la ubicación no está satisfecha, pero esto se puede solucionar mostrando al usuario un diálogo
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Mostramos la ventana del sistema para que de permisos a la ubicación.
                                ResolvableApiException rae = (ResolvableApiException) exception;
                                // Started from the fragment with code 240 so the result returns to
                                // this fragment, where GoazLocationFragment$$OnActivityResult maps
                                // it to onGpsResultOn or onGpsResultOff.
                                startIntentSenderForResult(rae.getResolution().getIntentSender(), 240, null, 0, 0, 0, null);
                            }
                            catch (Exception sie) {
                                sie.printStackTrace();
                            }
                            break;
                        // This case and any other status code show no dialog; only the stack trace
                        // is printed.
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

    /**
     * Shared by the settings check and requestSingleLocation, so overriding it changes both.
     */
    protected LocationRequest getLocationRequest()
    {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(30000); // Cada 30 seg
        mLocationRequest.setSmallestDisplacement(200); // Si hay más de 200mts de diferencia con la posición anterior
        mLocationRequest.setNumUpdates(1); // Sólo obtener una actualización
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    protected void pedirPermisosLocalizacion()
    {
        // Code 212 matches @AfterPermissionGranted(212) on createLocationRequest, and the
        // rationale dialog uses the yes/no string resources for its buttons.
        PermissionRequest request = new PermissionRequest.Builder(this, 212, CommonValues.PERMISOS_LOCALIZACION)
                .setRationale(R.string.explicacion_permisos_gps)
                .setNegativeButtonText(R.string.no)
                .setPositiveButtonText(R.string.si)
                .build();
        EasyPermissions.requestPermissions(request);
    }

    /**
     * Delivered on the main thread in posting order; only events reporting location on are acted
     * upon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGpsEvent(GpsEvent event)
    {
        Timber.i("");
        if (event.isEncendido()) {
            onLocalizacionActivada();
        }
    }

    /**
     * Without the permissions it returns silently: no request is made and the listener is never
     * called.
     */
    protected void requestSingleLocation(@Nullable OnSuccessListener<Location> successListener)
    {
        if (!EasyPermissions.hasPermissions(getContext(), CommonValues.PERMISOS_LOCALIZACION)) {
            Timber.i("Sin permisos de localización");
            return;
        }

        // Each call builds its own client; with setNumUpdates(1) in the request, updates stop
        // after the first fix.
        FusedLocationProviderClient mFusedLocationClient = new FusedLocationProviderClient(getContext());
        LocationRequest request = getLocationRequest();
        LocationCallback callback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                if (locationResult != null) {
                    if (locationResult.getLastLocation() != null) {
                        Location location = locationResult.getLastLocation();
                        // A fix at exactly latitude 0 and longitude 0 is dropped without being
                        // stored or reported.
                        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                            return;
                        }
                        Timber.i("Location %s", location);
                        // The location is stored before the attachment check, so it is saved even
                        // when the listener is skipped.
                        LoginInfoUtils.setUltimaLocalizacion(getContext(), location);
                        // The listener may be null and is only called while the fragment is
                        // attached.
                        if (isAdded() && successListener != null) {
                            successListener.onSuccess(location);
                        }
                    }
                }
            }
        };

        mFusedLocationClient.requestLocationUpdates(request, callback, null);
    }

    // region CALLBACKS
    protected void onLocalizacionActivada()
    {
        // Hook reached from a passing settings check, from RESULT_OK in the dialog and from a
        // GpsEvent reporting location on; here it only logs.
        Timber.i("");
    }
    // endregion

    //region RESULTADOS
    @OnActivityResult(requestCode = 240, resultCodes = Activity.RESULT_OK)
    void onGpsResultOn()
    {
        // Permissions are checked again before reporting location on; without them the flow starts
        // over from the permission prompt.
        Timber.i("");
        // Comprobamos permisos otra vez por las dudas, lo demás ya debe estar bien
        if (!EasyPermissions.hasPermissions(getContext(), CommonValues.PERMISOS_LOCALIZACION)) {
            pedirPermisosLocalizacion();
        }
        else {
            onLocalizacionActivada();
        }
    }

    @OnActivityResult(requestCode = 240, resultCodes = Activity.RESULT_CANCELED)
    void onGpsResultOff()
    {
        // Reached when the settings dialog returns RESULT_CANCELED.
        Timber.i("");
        locationRequestCancelada();
    }

    protected void locationRequestCancelada()
    {
        // Hook for the user declining the settings dialog; here it only logs.
        Timber.i("Petición de localización cancelada por el usuario");
    }
    //endregion
}
