/*
 * Reports whether the GPS provider is enabled, using the system LocationManager.
 */
package goaz.social;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * True when the GPS location provider is switched on in the system settings. It says nothing
     * about the location permission.
     */
    public static boolean isGpsActivado(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no LocationManager the answer is false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
