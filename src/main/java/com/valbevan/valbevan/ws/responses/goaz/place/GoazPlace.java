/*
 * Extends Place with a server id, a place type and a single photo, so that explorer and postcard
 * views can show it on the map. Jackson fills tipo from "type" and media from "media". Parceling
 * writes Place's data first and then these three fields, and the Parcel constructor reads them
 * back in that order.
 */
package com.valbevan.valbevan.ws.responses.goaz.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.Place;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

/**
 * A place as the explorer and postcards see it: the map data of Place plus the server id, the
 * kind of place ("goazpoint" for the app's own points) and a photo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoazPlace extends Place {

    /**
     * This id is a String, unlike the int ids of Entrada or Business.
     */
    private String id;

    @JsonProperty("type")
    private String tipo;

    private Foto media;

    public GoazPlace() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Foto getMedia() {
        return media;
    }

    public void setMedia(Foto media) {
        this.media = media;
    }

    /**
     * Only checks that a media object exists. It does not check that the object has a URL.
     */
    public boolean tieneFoto() {
        return media != null;
    }

    /**
     * Place fields first, then id, tipo and media, the order GoazPlace(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.tipo);
        // writeParcelable records the class, so a null media survives the round trip as null.
        dest.writeParcelable(this.media, flags);
    }

    protected GoazPlace(Parcel in) {
        // super(in) must consume Place's share first, so that the id, tipo and media reads line up
        // with the writes.
        super(in);
        this.id = in.readString();
        this.tipo = in.readString();
        this.media = in.readParcelable(Foto.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoazPlace> CREATOR = new Parcelable.Creator<GoazPlace>() {
        @Override
        public GoazPlace createFromParcel(Parcel source) {
            return new GoazPlace(source);
        }

        @Override
        public GoazPlace[] newArray(int size) {
            return new GoazPlace[size];
        }
    };
}
