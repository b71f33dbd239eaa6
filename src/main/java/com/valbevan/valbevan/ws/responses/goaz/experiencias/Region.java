/*
 * Models a named region with a location, map bounds, a subtitle and a photo. It is read from JSON
 * by Jackson and passed as a Parcelable. Bounds can come from the JSON or be built from a
 * four-element array by setBoundsManually, and the two ToString helpers format the corners as
 * text. Regions are compared by name without regard to case.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import goaz.social.interfaces.GoazCleaning;

import java.util.Locale;

/**
 * <p>Clase que representa una región</p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Region implements Parcelable, GoazCleaning {
    @JsonProperty("name")
    private String nombre;
    @JsonProperty("location")
    private Location localizacion;
    /**
     * Jackson fills this from either a "bounds" key or a "boundingBox" key.
     */
    @JsonAlias({"bounds","boundingBox"})
    private Bounds bounds;
    @JsonProperty("subtitle")
    private String subtitulo;
    @JsonProperty("photo")
    private String foto;

    public Region() {
    }

    /**
     * Formats the northeast corner as latitude, a comma and longitude, with no space, and the
     * southwest helper below works the same way. Bounds must be set before either one is called.
     */
    public String getNorthEastToString () {
        return bounds.getNortheast().getLatitud() + "," + bounds.getNortheast().getLongitud();
    }

    public String getSouthWestToString () {
        return bounds.getSouthwest().getLatitud() + "," + bounds.getSouthwest().getLongitud();
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    /**
     * Expects at least four values. Indexes 0 and 1 build the southwest corner and indexes 2 and 3
     * build the northeast corner, with each pair passed to Location second element first. For
     * example, {a, b, c, d} gives southwest Location(b, a) and northeast Location(d, c). Any
     * earlier bounds object is replaced.
     */
    public void setBoundsManually (double[] bounds) {
        //SouthWest, Northeast
        this.bounds = new Bounds();
        this.bounds.setSouthwest(new Location(bounds[1], bounds[0]));
        this.bounds.setNortheast(new Location(bounds[3], bounds[2]));
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public Location getLocalizacion() {
        return localizacion;
    }

    public void setLocalizacion(Location localizacion) {
        this.localizacion = localizacion;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Region region = (Region) o;

        // Names that differ only in case match, so "Norte" equals "NORTE".
        return nombre.equalsIgnoreCase(region.nombre);
    }

    @Override
    public int hashCode() {
        // Same case-insensitive name as equals.
        return nombre != null ? nombre.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nombre);
        dest.writeParcelable(this.localizacion, flags);
        dest.writeParcelable(this.bounds, flags);
        dest.writeString(this.subtitulo);
        dest.writeString(this.foto);
    }

    /**
     * Reads name, location, bounds, subtitle and photo in the same order writeToParcel wrote them.
     */
    protected Region(Parcel in) {
        this.nombre = in.readString();
        this.localizacion = in.readParcelable(Location.class.getClassLoader());
        this.bounds = in.readParcelable(Bounds.class.getClassLoader());
        this.subtitulo = in.readString();
        this.foto = in.readString();
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    /**
     * Required by GoazCleaning; the method is left empty, so calling it has no effect.
     */
    @Override
    public void destroy() {

    }
}
