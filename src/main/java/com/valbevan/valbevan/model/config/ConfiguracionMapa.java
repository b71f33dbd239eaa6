/*
 * Map configuration holding zoom, centre, style, bounds, tilt and several flags, created through
 * the nested Builder. The Builder starts from zoom 14 and a light style, lets callers override
 * values, and build copies every field into the instance through its setters. writeToParcel and
 * the Parcel constructor use the same field order so values round-trip. Helper methods report
 * whether a style, centre or bounds is set.
 */
package com.valbevan.valbevan.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class ConfiguracionMapa implements Parcelable {
    /**
     * Default zoom applied by the Builder.
     */
    public final static int ZOOM_DEFECTO = 14;
    public static final Creator<ConfiguracionMapa> CREATOR = new Creator<ConfiguracionMapa>() {
        @Override
        public ConfiguracionMapa createFromParcel(Parcel in) {
            return new ConfiguracionMapa(in);
        }

        @Override
        public ConfiguracionMapa[] newArray(int size) {
            return new ConfiguracionMapa[size];
        }
    };
    /**
     * The tilt stays 0 unless the Builder sets it.
     */
    private double zoom, inclinacion;
    private LatLng centro;
    private String estilo;
    private boolean building, bloqueado, motorLocalizacion, componenteLocalizacion, modoInteractuable;
    private LatLngBounds bounds;

    private ConfiguracionMapa(Builder builder) {
        setZoom(builder.zoom);
        setCentro(builder.centro);
        setEstilo(builder.estilo);
        setBuilding(builder.building);
        setBounds(builder.bounds);
        setBloqueado(builder.bloqueado);
        setMotorLocalizacion(builder.motorLocalizacion);
        setComponenteLocalizacion(builder.componenteLocalizacion);
        setModoInteractuable(builder.modoInteractuable);
        setInclinacion(builder.inclinacion);
    }

    public double getInclinacion() {
        return inclinacion;
    }

    public void setInclinacion(double inclinacion) {
        this.inclinacion = inclinacion;
    }

    public boolean isMotorLocalizacion() {
        return motorLocalizacion;
    }

    public void setMotorLocalizacion(boolean motorLocalizacion) {
        this.motorLocalizacion = motorLocalizacion;
    }

    public boolean isComponenteLocalizacion() {
        return componenteLocalizacion;
    }

    public void setComponenteLocalizacion(boolean componenteLocalizacion) {
        this.componenteLocalizacion = componenteLocalizacion;
    }

    public boolean isModoInteractuable() {
        return modoInteractuable;
    }

    public void setModoInteractuable(boolean modoInteractuable) {
        this.modoInteractuable = modoInteractuable;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public LatLng getCentro() {
        return centro;
    }

    public void setCentro(LatLng centro) {
        this.centro = centro;
    }

    public boolean isBuilding() {
        return building;
    }

    public boolean isBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public void setBuilding(boolean building) {
        this.building = building;
    }

    public String getEstilo() {
        return estilo;
    }

    public void setEstilo(String estilo) {
        this.estilo = estilo;
    }

    public boolean isEstiloDefinido() {
        // TextUtils.isEmpty makes this return false for both a null style and an empty one.
        return !TextUtils.isEmpty(estilo);
    }

    public boolean tieneCentro() {
        return centro != null;
    }

    public boolean tieneBounds() {
        return bounds != null;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is zoom, centro, estilo, building, bounds, bloqueado, motorLocalizacion,
        // componenteLocalizacion, modoInteractuable and then inclinacion, with each boolean as a 1
        // or 0 byte. The Parcel constructor reads in exactly this order, so a new field must go in
        // the same position in both.
        dest.writeDouble(zoom);
        dest.writeParcelable(centro, flags);
        dest.writeString(estilo);
        dest.writeByte(building ? (byte) 1 : (byte) 0);
        dest.writeParcelable(bounds, flags);
        dest.writeByte(bloqueado ? (byte) 1 : (byte) 0);
        dest.writeByte(motorLocalizacion ? (byte) 1 : (byte) 0);
        dest.writeByte(componenteLocalizacion ? (byte) 1 : (byte) 0);
        dest.writeByte(modoInteractuable ? (byte) 1 : (byte) 0);
        dest.writeDouble(inclinacion);
    }

    protected ConfiguracionMapa(Parcel in) {
        zoom = in.readDouble();
        // The class loaders of the Mapbox types let readParcelable rebuild them, and a centre or
        // bounds written as null reads back as null.
        centro = in.readParcelable(LatLng.class.getClassLoader());
        estilo = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that was written.
        building = in.readByte() != 0;
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        bloqueado = in.readByte() != 0;
        motorLocalizacion = in.readByte() != 0;
        componenteLocalizacion = in.readByte() != 0;
        modoInteractuable = in.readByte() != 0;
        inclinacion = in.readDouble();
    }

    public static final class Builder {
        private double zoom;
        private LatLng centro;
        private String estilo;
        private boolean building;
        private boolean bloqueado;
        private boolean motorLocalizacion;
        private boolean componenteLocalizacion;
        private boolean modoInteractuable;
        private LatLngBounds bounds;
        private double inclinacion;

        /**
         * Defaults are zoom 14 and the light style, with every flag false, tilt 0 and no centre or
         * bounds.
         */
        private Builder() {
            zoom = ZOOM_DEFECTO;
            estilo = "mapbox://styles/mapbox/light-v10";
        }

        public Builder setInclinacion(double inclinacion) {
            this.inclinacion = inclinacion;
            return this;
        }

        /**
         * Also switches to the streets style and turns on buildings. A later setEstilo or
         * setBuilding overrides these values, and this call overwrites any earlier ones.
         */
        public Builder modoInteractuable() {
            modoInteractuable = true;
            estilo = "mapbox://styles/mapbox/streets-v11";
            building = true;
            return this;
        }

        public Builder setMotorLocalizacion(boolean motorLocalizacion) {
            this.motorLocalizacion = motorLocalizacion;
            return this;
        }

        public Builder setComponenteLocalizacion(boolean componenteLocalizacion) {
            this.componenteLocalizacion = componenteLocalizacion;
            return this;
        }

        public Builder setZoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder setCentro(LatLng centro) {
            this.centro = centro;
            return this;
        }

        public Builder setEstilo(String estilo) {
            this.estilo = estilo;
            return this;
        }

        public Builder setBuilding(boolean building) {
            this.building = building;
            return this;
        }

        public Builder setBloqueado(boolean bloqueado) {
            this.bloqueado = bloqueado;
            return this;
        }

        public Builder setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /**
         * Converts Google Maps bounds into Mapbox bounds by including the northeast and southwest
         * corners. A null argument leaves earlier bounds unchanged, unlike the Mapbox overload,
         * which stores the null.
         */
        public Builder setBounds(com.google.android.gms.maps.model.LatLngBounds latLngBounds) {
            if (latLngBounds != null) {
                this.bounds = new LatLngBounds.Builder()
                        .include(new LatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude))
                        .include(new LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude))
                        .build();
            }
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values.
         */
        public ConfiguracionMapa build() {
            return new ConfiguracionMapa(this);
        }
    }
}
