/*
 * Holds a lighter form of an experience with only its id, title, cover photos, owner and store
 * item, bound to the same JSON keys. Equality uses the id and the exact class, so it never equals
 * an Experiencia with the same id. Parcel data follows its own order, not the order of the fields.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExperienciaBase implements Parcelable {

    private int id;

    @JsonProperty("name")
    private String titulo;

    @JsonProperty("coverImages")
    private ArrayList<Foto> fotos;

    @JsonProperty("owner")
    private UsuarioBase propietario;

    @JsonProperty("storeItem")
    private String sku;

    public ExperienciaBase() {
    }

    /**
     * Compares only the id and requires the same class, and hashCode returns the id to stay
     * consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExperienciaBase that = (ExperienciaBase) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public UsuarioBase getPropietario() {
        return propietario;
    }

    public void setPropietario(UsuarioBase propietario) {
        this.propietario = propietario;
    }

    public ExperienciaBase(int id) {
        this.id = id;
    }

    /**
     * Gives false when no owner is set; otherwise compares the owner's getIdGoaz with the given
     * id.
     */
    public boolean isPropia(int idUsuario) {
        return propietario != null && propietario.getIdGoaz() == idUsuario;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public ArrayList<Foto> getFotos() {
        return fotos;
    }

    public void setFotos(ArrayList<Foto> fotos) {
        this.fotos = fotos;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }



    /**
     * PARCELABLE
     * ----------------------------------------------------------
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.titulo);
        dest.writeTypedList(this.fotos);
        dest.writeString(this.sku);
        dest.writeParcelable(this.propietario, flags);
    }

    protected ExperienciaBase(Parcel in) {
        this.id = in.readInt();
        this.titulo = in.readString();
        this.fotos = in.createTypedArrayList(Foto.CREATOR);
        this.sku = in.readString();
        this.propietario = in.readParcelable(UsuarioBase.class.getClassLoader());
    }

    public static final Creator<ExperienciaBase> CREATOR = new Creator<ExperienciaBase>() {
        @Override
        public ExperienciaBase createFromParcel(Parcel source) {
            return new ExperienciaBase(source);
        }

        @Override
        public ExperienciaBase[] newArray(int size) {
            return new ExperienciaBase[size];
        }
    };
}
