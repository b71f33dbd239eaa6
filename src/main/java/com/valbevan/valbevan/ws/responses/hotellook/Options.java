/*
 * Lets a room offer's options object pass through Jackson and Android Parcels while holding no
 * fields, so nothing is written to the Parcel and nothing is read back.
 */
package com.valbevan.valbevan.ws.responses.hotellook;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "options" object of a room offer; none of its keys is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Options implements Parcelable {

    public Options() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; a field added later needs
     * both a write there and a read here.
     */
    protected Options(Parcel in) {
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel source) {
            return new Options(source);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
