/*
 * Holds constants shared across the app. The fine and coarse location permissions are requested
 * together, and the private constructor keeps the class from being instantiated.
 */
package com.valbevan.valbevan.utils.commons;

import android.Manifest;

public final class CommonValues {

    public static final String[] PERMISOS_LOCALIZACION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private CommonValues() {
    }
}
