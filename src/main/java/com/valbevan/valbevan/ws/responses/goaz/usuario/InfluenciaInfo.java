/*
 * Holds a score, read from the JSON key "score" into puntuacion, and a rank, and carries them
 * through a Parcel as an int followed by a double.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfluenciaInfo implements Parcelable {


    @JsonProperty("score")
    private int puntuacion;
    /**
     * Read from the JSON key "rank" by field name; no range is enforced here.
     */
    private double rank;

    public InfluenciaInfo() {
    }

    public int getPuntuacion() {
        return puntuacion;
    }

    public void setPuntuacion(int puntuacion) {
        this.puntuacion = puntuacion;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }


    /**
     * Order must match the Parcel constructor below: puntuacion first, then rank.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.puntuacion);
        dest.writeDouble(this.rank);
    }

    protected InfluenciaInfo(Parcel in) {
        this.puntuacion = in.readInt();
        this.rank = in.readDouble();
    }

    public static final Parcelable.Creator<InfluenciaInfo> CREATOR = new Parcelable.Creator<InfluenciaInfo>() {
        @Override
        public InfluenciaInfo createFromParcel(Parcel source) {
            return new InfluenciaInfo(source);
        }

        @Override
        public InfluenciaInfo[] newArray(int size) {
            return new InfluenciaInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
