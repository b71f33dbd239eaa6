/*
 * Holds the unread notification count, read from the JSON key "unread", and passes it through a
 * Parcel as a single int.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notificaciones implements Parcelable {


    /**
     * Changed from Usuario through addUnread, which adds one, and resetUnread, which sets it to 0.
     */
    @JsonProperty("unread")
    private int sinLeer;

    public Notificaciones() {
    }

    public int getSinLeer() {
        return sinLeer;
    }

    public void setSinLeer(int sinLeer) {
        this.sinLeer = sinLeer;
    }


    /**
     * Writes only sinLeer, which the Parcel constructor reads back as its one field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sinLeer);
    }

    protected Notificaciones(Parcel in) {
        this.sinLeer = in.readInt();
    }

    public static final Parcelable.Creator<Notificaciones> CREATOR = new Parcelable.Creator<Notificaciones>() {
        @Override
        public Notificaciones createFromParcel(Parcel source) {
            return new Notificaciones(source);
        }

        @Override
        public Notificaciones[] newArray(int size) {
            return new Notificaciones[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
