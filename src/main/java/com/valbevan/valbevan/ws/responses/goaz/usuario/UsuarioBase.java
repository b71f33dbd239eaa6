/*
 * Public profile fields of a user, as other content embeds them, moved through JSON and Parcels.
 * Jackson fills the fields from "id", "name", "slugname", "image", "official" and "influence". The
 * subclasses UsuarioGoaz and then Usuario each append their fields after these in the Parcel, so
 * every constructor starts with super(in). Only the name and the slugname can be changed after
 * parsing.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Public face of a user as other content shows it (owner, author, follower lists): id, name,
 * slugname, avatar, whether it is an official account and its influence.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsuarioBase implements Parcelable {

    /**
     * The user's server id, JSON "id". Subclasses read it directly.
     */
    @JsonProperty("id")
    protected int idGoaz;

    @JsonProperty("name")
    private String nombre;

    private String slugname;

    @JsonProperty("image")
    private String imagenUrl;

    /**
     * This is a primitive boolean, so a missing "official" key reads as false.
     */
    @JsonProperty("official")
    private boolean oficial;

    @JsonProperty("influence")
    private InfluenciaInfo influenciaInfo;

    public UsuarioBase() {
    }

    public int getIdGoaz() {
        return idGoaz;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getSlugname() {
        return slugname;
    }

    public void setSlugname(String slugname) {
        this.slugname = slugname;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public boolean isOficial() {
        return oficial;
    }

    public InfluenciaInfo getInfluenciaInfo() {
        return influenciaInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these (UsuarioGoaz, then Usuario).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idGoaz);
        dest.writeString(this.nombre);
        dest.writeString(this.slugname);
        dest.writeString(this.imagenUrl);
        // Parcel has no plain boolean writer used here, so the flag is stored as byte 1 or 0 and
        // read back as true when nonzero.
        dest.writeByte(this.oficial ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.influenciaInfo, flags);
    }

    protected UsuarioBase(Parcel in) {
        this.idGoaz = in.readInt();
        this.nombre = in.readString();
        this.slugname = in.readString();
        this.imagenUrl = in.readString();
        this.oficial = in.readByte() != 0;
        // The InfluenciaInfo class loader lets readParcelable find its CREATOR. A null influence
        // written above comes back null.
        this.influenciaInfo = in.readParcelable(InfluenciaInfo.class.getClassLoader());
    }

    /**
     * Always builds a plain UsuarioBase, without subclass fields. Subclasses use their own
     * CREATOR.
     */
    public static final Creator<UsuarioBase> CREATOR = new Creator<UsuarioBase>() {
        @Override
        public UsuarioBase createFromParcel(Parcel source) {
            return new UsuarioBase(source);
        }

        @Override
        public UsuarioBase[] newArray(int size) {
            return new UsuarioBase[size];
        }
    };
}
