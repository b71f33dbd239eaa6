/*
 * Rectangular area model that Jackson fills from two corner objects and that travels between
 * Android components as a Parcelable. The north-east corner is always written and read first, then
 * the south-west one.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A box given by its north-east and south-west corners, JSON {"northeast":{..},"southwest":{..}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bounds implements Parcelable {

    private Location northeast;

    private Location southwest;

    public Bounds() {
    }

    public Bounds(Location northeast, Location southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public Location getNortheast() {
        return northeast;
    }

    public void setNortheast(Location northeast) {
        this.northeast = northeast;
    }

    public Location getSouthwest() {
        return southwest;
    }

    public void setSouthwest(Location southwest) {
        this.southwest = southwest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records each corner's class name, so a null corner round-trips as
        // null. The two calls must stay in the same order as the reads below.
        dest.writeParcelable(this.northeast, flags);
        dest.writeParcelable(this.southwest, flags);
    }

    protected Bounds(Parcel in) {
        // The Location class loader is passed so that readParcelable can find Location's CREATOR
        // when it rebuilds each corner.
        this.northeast = in.readParcelable(Location.class.getClassLoader());
        this.southwest = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Creator<Bounds> CREATOR = new Creator<Bounds>() {
        @Override
        public Bounds createFromParcel(Parcel source) {
            return new Bounds(source);
        }

        @Override
        public Bounds[] newArray(int size) {
            return new Bounds[size];
        }
    };
}
