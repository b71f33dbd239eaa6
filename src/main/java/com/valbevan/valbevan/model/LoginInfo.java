package com.valbevan.valbevan.model;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Holds a first-run flag and the last known location.
 */
public class LoginInfo {
    private boolean isPrimeraVez;

    /**
     * transient keeps the location out of Java serialization and out of serializers such as Gson
     * that skip the modifier, so it comes back null.
     */
    private transient Location ultimaLocalizacion;

    public void setUltimaLocalizacion(@Nullable Location location) {
        this.ultimaLocalizacion = location;
    }

    @Nullable
    public Location getUltimaLocalizacion() {
        return ultimaLocalizacion;
    }

    public boolean isPrimeraVez() {
        return isPrimeraVez;
    }

    public void setPrimeraVez(boolean primeraVez) {
        this.isPrimeraVez = primeraVez;
    }
}
