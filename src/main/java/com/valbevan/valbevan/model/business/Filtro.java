package com.valbevan.valbevan.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * A filter value identified by an id and a name. Equality and the hash use both fields, toString
 * gives only the id, and getTag joins them, so id 3 with name Museos gives 3_Museos.
 */
public class Filtro implements Serializable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the id int and then
     * the name string in that order.
     */
    public static final Parcelable.Creator<Filtro> CREATOR = new Parcelable.Creator<Filtro>() {
        @Override
        public Filtro createFromParcel(Parcel in) {
            return new Filtro(in);
        }

        @Override
        public Filtro[] newArray(int size) {
            return new Filtro[size];
        }
    };
    private static final long serialVersionUID = 1L;
    private int id;
    private String nombre;

    public Filtro(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    protected Filtro(Parcel in) {
        id = in.readInt();
        nombre = in.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(id);
    }

    public String getTag() {
        return id + "_" + nombre;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Filtro filtro = (Filtro) o;
        return id == filtro.id && Objects.equals(nombre, filtro.nombre);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, nombre);
    }
}
