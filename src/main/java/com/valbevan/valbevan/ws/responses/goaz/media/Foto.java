/*
 * A photo's URL and optional caption, read from JSON and carried between Android components as a
 * Parcelable with two strings in a fixed order.
 */
package com.valbevan.valbevan.ws.responses.goaz.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A business photo: its URL and an optional caption, JSON {"url":..,"text":..}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Foto implements Parcelable {

    private String url;

    private String text;

    public Foto() {
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The url is written before the text, the same order Foto(Parcel) reads them. A null
        // caption is written and read back as null.
        dest.writeString(this.url);
        dest.writeString(this.text);
    }

    protected Foto(Parcel in) {
        this.url = in.readString();
        this.text = in.readString();
    }

    /**
     * Always rebuilds a plain Foto, because the CREATOR calls the Foto constructor.
     */
    public static final Creator<Foto> CREATOR = new Creator<Foto>() {
        @Override
        public Foto createFromParcel(Parcel source) {
            return new Foto(source);
        }

        @Override
        public Foto[] newArray(int size) {
            return new Foto[size];
        }
    };
}
