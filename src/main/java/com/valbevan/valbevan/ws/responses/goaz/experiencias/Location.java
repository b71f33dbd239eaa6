/*
 * A latitude and longitude pair read from "lat" and "lng". It serves as a Bounds corner and can
 * travel as a Parcelable.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A coordinate pair, JSON {"lat":..,"lng":..}. Not android.location.Location.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location implements Parcelable {

    /**
     * Missing keys leave 0.0. Callers that test for a position, as Entrada.esCorrecta does, treat
     * 0,0 as no position.
     */
    @JsonProperty("lat")
    private double latitud;

    @JsonProperty("lng")
    private double longitud;

    public Location() {
    }

    /**
     * Builds a corner in code, for example to form a Bounds without parsing JSON.
     */
    public Location(double latitud, double longitud) {
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The latitude is written before the longitude. Location(Parcel) reads them in that same
        // order, so swapping these lines would mirror the point.
        dest.writeDouble(this.latitud);
        dest.writeDouble(this.longitud);
    }

    protected Location(Parcel in) {
        this.latitud = in.readDouble();
        this.longitud = in.readDouble();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
