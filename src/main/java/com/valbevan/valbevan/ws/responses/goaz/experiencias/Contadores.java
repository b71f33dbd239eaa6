/*
 * Three content counts of a guide, read from JSON and passed around as a Parcelable. The Parcel
 * carries them as three bare ints in a fixed order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content counters of a guide, JSON "contentCounters": {"entries":..,"tips":..,"photos":..}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Contadores implements Parcelable {

    /**
     * Any key missing from the JSON leaves its counter at 0, because the fields are primitive
     * ints.
     */
    @JsonProperty("entries")
    private int entradas;

    @JsonProperty("tips")
    private int consejos;

    @JsonProperty("photos")
    private int fotos;

    public Contadores() {
    }

    public int getEntradas() {
        return entradas;
    }

    public int getConsejos() {
        return consejos;
    }

    public int getFotos() {
        return fotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is entradas, consejos, fotos, the same as the Parcel constructor reads them.
        // Swapping two lines would silently swap the counts.
        dest.writeInt(this.entradas);
        dest.writeInt(this.consejos);
        dest.writeInt(this.fotos);
    }

    protected Contadores(Parcel in) {
        this.entradas = in.readInt();
        this.consejos = in.readInt();
        this.fotos = in.readInt();
    }

    public static final Creator<Contadores> CREATOR = new Creator<Contadores>() {
        @Override
        public Contadores createFromParcel(Parcel source) {
            return new Contadores(source);
        }

        @Override
        public Contadores[] newArray(int size) {
            return new Contadores[size];
        }
    };
}
