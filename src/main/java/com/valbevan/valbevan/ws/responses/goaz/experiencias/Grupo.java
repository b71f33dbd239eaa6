/*
 * Models a named group of Entrada objects that is read from JSON by Jackson and passed as a
 * Parcelable. The entry list can stay null until add, addEntradas, setEntradas or the Parcel
 * constructor fills it. Lookups rely on Entrada.equals to find matching entries. Groups are
 * compared by id only, and destroy hands the list to CollectionsUtils.clean.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import goaz.social.CollectionsUtils;
import goaz.social.interfaces.GoazCleaning;

import gugo.webservices.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * <p>Clase que representa a un grupo de entradas</p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Grupo implements Parcelable, GoazCleaning {
    private int id;

    @JsonProperty("entries")
    private ArrayList<Entrada> entradas;

    @JsonProperty("name")
    private String nombre;

    @JsonProperty("description")
    private String descripcion;

    @JsonProperty("publishable")
    private boolean publicable;

    public Grupo() {

    }

    public boolean isPublicable() {
        return publicable;
    }

    public void setPublicable(boolean publicable) {
        this.publicable = publicable;
    }

    /**
     * Removes the first matching entry and returns the index it held, or -1 when nothing matched
     * and the list is unchanged.
     */
    public int borrar(Entrada entrada) {
        int index = entradas.indexOf(entrada);

        if (index != -1) {
            entradas.remove(index);
        }

        return index;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Falls back to the sin_nombre string resource when the name is null or empty; getNombre gives
     * the raw value.
     */
    public String getNombreUx(Context context) {
        return TextUtils.isEmpty(nombre) ? context.getString(R.string.sin_nombre) :
                nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Never adds a duplicate of an equal entry. An existing match is replaced in place at its
     * index and false is returned, while a new entry is appended and true is returned.
     */
    public boolean add(Entrada entrada) {
        if (entradas == null) {
            entradas = new ArrayList<>();
        }

        if (entradas.contains(entrada)) {
            entradas.set(entradas.indexOf(entrada), entrada);
            return false;
        } else {
            entradas.add(entrada);
            return true;
        }
    }

    public ArrayList<Entrada> getEntradas() {
        return entradas;
    }

    public void setEntradas(ArrayList<Entrada> entradas) {
        this.entradas = entradas;
    }

    /**
     * Appends every element without checking for duplicates, unlike add.
     */
    public void addEntradas(ArrayList<Entrada> entradas) {
        if (this.entradas == null) {
            this.entradas = new ArrayList<>();
        }

        this.entradas.addAll(entradas);
    }

    public boolean tieneDescripcion() {
        return !TextUtils.isEmpty(descripcion);
    }

    public boolean tieneEntradas() {
        return entradas != null && entradas.size() > 0;
    }

    /**
     * Returns zero for a null or empty list.
     */
    public int getNumeroEntradas() {
        return tieneEntradas() ? entradas.size() : 0;
    }

    /**
     * Returns true only if a matching entry was found and removed.
     */
    public boolean delete(Entrada entrada) {
        if (entradas.contains(entrada)) {
            return entradas.remove(entrada);
        }

        return false;
    }

    /**
     * Returns the stored instance that equals the argument, which can be a different object
     * holding other field values.
     */
    public Entrada buscarEntrada(Entrada entrada) {
        return entradas.get(entradas.indexOf(entrada));
    }

    public boolean contains(Entrada entrada) {
        return entradas != null && entradas.contains(entrada);
    }

    public boolean tieneNombre() {
        return !TextUtils.isEmpty(nombre);
    }

    /**
     * Replaces a stored equal entry with the given one, and does nothing when the list is null or
     * has no match.
     */
    public void update(Entrada entrada) {
        if (contains(entrada)) {
            entradas.set(entradas.indexOf(entrada), entrada);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Grupo grupo = (Grupo) o;

        return id == grupo.id;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which keeps it consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A null list is written with a length of -1 and comes back as null from
        // createTypedArrayList, so the null state survives parceling.
        dest.writeTypedList(this.entradas);
        dest.writeString(this.nombre);
        dest.writeString(this.descripcion);
        dest.writeByte(this.publicable ? (byte) 1 : (byte) 0);
    }

    protected Grupo(Parcel in) {
        this.id = in.readInt();
        this.entradas = in.createTypedArrayList(Entrada.CREATOR);
        this.nombre = in.readString();
        this.descripcion = in.readString();
        this.publicable = in.readByte() != 0;
    }

    public static final Creator<Grupo> CREATOR = new Creator<Grupo>() {
        @Override
        public Grupo createFromParcel(Parcel source) {
            return new Grupo(source);
        }

        @Override
        public Grupo[] newArray(int size) {
            return new Grupo[size];
        }
    };

    @Override
    public void destroy() {
        CollectionsUtils.clean(entradas);
    }
}
