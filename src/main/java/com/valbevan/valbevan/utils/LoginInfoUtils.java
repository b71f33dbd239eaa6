/*
 * Static shortcuts from any Context to the application's LoginInfo and its last known location.
 * Every call goes through the application context, so an activity and a service get the same
 * object.
 */
package com.valbevan.valbevan.utils;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.app.GoazApp;
import com.valbevan.valbevan.model.LoginInfo;

/**
 * Reads and writes the LoginInfo that GoazApp keeps in memory.
 */
public class LoginInfoUtils {

    /**
     * The application class must be GoazApp, or the cast throws ClassCastException.
     */
    public static LoginInfo getLoginInfo(Context context) {
        return ((GoazApp) context.getApplicationContext()).getLoginInfo();
    }

    public static boolean tieneUltimaLocalizacion(Context context) {
        return getUltimaLocalizacion(context) != null;
    }

    @Nullable
    public static Location getUltimaLocalizacion(Context context) {
        return getLoginInfo(context).getUltimaLocalizacion();
    }

    /**
     * Passing null clears the location, and tieneUltimaLocalizacion then becomes false.
     */
    public static void setUltimaLocalizacion(Context context, @Nullable Location location) {
        getLoginInfo(context).setUltimaLocalizacion(location);
    }
}
