/*
 * Carries a count and a rank read from JSON, where the count arrives under the key "count" and
 * unknown keys are ignored, and lets them travel between Android components as a Parcelable.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DestinosInfo implements Parcelable {


    @JsonProperty("count")
    private int cantidad;
    /**
     * Filled by field name from the JSON key "rank"; stays 0.0 when the key is absent.
     */
    private double rank;

    public DestinosInfo() {
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }


    /**
     * Writes the int, then the double; the Parcel constructor reads them back in that same order,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cantidad);
        dest.writeDouble(this.rank);
    }

    protected DestinosInfo(Parcel in) {
        this.cantidad = in.readInt();
        this.rank = in.readDouble();
    }

    public static final Parcelable.Creator<DestinosInfo> CREATOR = new Parcelable.Creator<DestinosInfo>() {
        @Override
        public DestinosInfo createFromParcel(Parcel source) {
            return new DestinosInfo(source);
        }

        @Override
        public DestinosInfo[] newArray(int size) {
            return new DestinosInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
