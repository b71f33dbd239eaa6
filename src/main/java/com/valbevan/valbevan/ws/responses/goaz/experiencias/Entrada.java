/*
 * One place inside a guide group: it adds an id, a description, a claim, photos, tips and access
 * info on top of the Place map data. The tiene* methods wrap null and empty checks so that views
 * can ask before they read. esCorrecta decides whether the entry has enough data to be placed on a
 * map. Equality has two rules: between entries it uses the id, and against any other Place it
 * falls back to Place's rule. Parceling appends the entry's fields after Place's fields in a fixed
 * order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.Place;

import java.util.ArrayList;

/**
 * <p>Clase que representa una entrada (un lugar) de un grupo de la guía</p>
 * It is a Place, so it can be drawn on the map and handed to navigation as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entrada extends Place {

    private int id;

    @JsonProperty("text")
    private String descripcion;

    @JsonProperty("claim")
    private String reclamo;

    @JsonProperty("photos")
    private ArrayList<Foto> fotos;

    private Tips tips;

    @JsonProperty("access")
    private InfoAcceso infoAcceso;

    public Entrada() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getReclamo() {
        return reclamo;
    }

    public boolean tieneReclamo() {
        // TextUtils.isEmpty treats both null and "" as no claim.
        return !TextUtils.isEmpty(reclamo);
    }

    public ArrayList<Foto> getFotos() {
        return fotos;
    }

    public void setFotos(ArrayList<Foto> fotos) {
        this.fotos = fotos;
    }

    public boolean tieneFotos() {
        // Returns false for a null list, when the JSON has no "photos" key, and for an empty list.
        // In both cases getFoto would fail.
        return fotos != null && fotos.size() > 0;
    }

    /**
     * First photo. Callers check tieneFotos first.
     */
    @JsonIgnore
    public Foto getFoto() {
        return fotos.get(0);
    }

    /**
     * Position of the photo in this entry, or -1 (also when there are no photos).
     */
    public int getIndexOf(Foto foto) {
        // indexOf uses the Foto's equals, so an Imagen probe finds a photo by its id alone.
        return fotos != null ? fotos.indexOf(foto) : -1;
    }

    public Tips getTips() {
        return tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    public boolean tieneTips() {
        return tips != null && tips.tieneTips();
    }

    public int getNumeroTips() {
        // Returns 0 when no Tips object was sent. Otherwise the count is whatever Tips reports as
        // its total.
        return tips != null ? tips.getTotalSize() : 0;
    }

    public InfoAcceso getInfoAcceso() {
        return infoAcceso;
    }

    public boolean tieneInfoAcceso() {
        return infoAcceso != null;
    }

    /**
     * An entry is complete when it has a name and a position (0,0 counts as no position).
     */
    public boolean esCorrecta() {
        // For example, name "Mirador" at lat 0, lng 2.1 passes. A blank name, or lat 0 with lng 0,
        // fails.
        return !TextUtils.isEmpty(getNombre()) && (getLatitud() != 0 || getLongitud() != 0);
    }

    /**
     * Two entries are equal when their ids match. Against any other Place the Place rule applies
     * (place id, or coordinates), so a Place coming back from the map still finds its entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two entries compare only by id, even if their Place data differs.
        if (o instanceof Entrada) return id == ((Entrada) o).id;
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes by id, so the same entry lands in the same bucket wherever its Place fields
        // point.
        return id;
    }

    /**
     * Place fields first, then the entry's own, in the order Entrada(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Place's fields must come first, because Entrada(Parcel) calls super(in) before it reads
        // anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.descripcion);
        dest.writeString(this.reclamo);
        dest.writeTypedList(this.fotos);
        dest.writeParcelable(this.tips, flags);
        dest.writeParcelable(this.infoAcceso, flags);
    }

    protected Entrada(Parcel in) {
        // super(in) consumes Place's share of the Parcel. The reads below then continue at the
        // entry's own fields.
        super(in);
        this.id = in.readInt();
        this.descripcion = in.readString();
        this.reclamo = in.readString();
        // This gives null back if a null photo list was written. tieneFotos and getIndexOf already
        // handle that case.
        this.fotos = in.createTypedArrayList(Foto.CREATOR);
        this.tips = in.readParcelable(Tips.class.getClassLoader());
        this.infoAcceso = in.readParcelable(InfoAcceso.class.getClassLoader());
    }

    public static final Parcelable.Creator<Entrada> CREATOR = new Parcelable.Creator<Entrada>() {
        @Override
        public Entrada createFromParcel(Parcel source) {
            return new Entrada(source);
        }

        @Override
        public Entrada[] newArray(int size) {
            return new Entrada[size];
        }
    };
}
