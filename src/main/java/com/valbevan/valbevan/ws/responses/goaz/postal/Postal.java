/*
 * Holds one postal as read from the web service, mapped from JSON by Jackson (with Gson names on
 * photos and likedByMe, and unknown JSON keys ignored) and passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so a new field must be added at the same position in both. Like counts are optional: a null
 * likesCount means no count is known, and the like helpers leave it null. Identity rests on id
 * alone, and the GoazContent methods report the object as a postal and return itself.
 */
package com.valbevan.valbevan.ws.responses.goaz.postal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.GoazContent;
import com.valbevan.valbevan.ws.responses.goaz.ItemPagina;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;
import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.google.gson.annotations.SerializedName;

import goaz.social.CollectionsUtils;
import goaz.social.interfaces.GoazCleaning;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Postal extends ItemPagina implements Parcelable, GoazCleaning, GoazContent {


    private int id;
    private UsuarioBase owner;
    private String text;
    private GoazPlace place;
    private String url;

    private int commentsCount;
    /**
     * Filled from the JSON key "at" and stored as the long received, with no unit conversion here.
     */
    @JsonProperty("at")
    private long fechaCreacion;

    @SerializedName("photos")
    @JsonProperty("photos")
    private ArrayList<Foto> fotos = new ArrayList<>();
    @JsonProperty("likedByMe")
    @SerializedName("likedByMe")
    private boolean meGusta;
    /**
     * Excluded from JSON, so it is only set locally, yet it is still written to and read from the
     * parcel.
     */
    @JsonIgnore
    private boolean cargado;

    /**
     * Boxed so it can hold null, meaning no count is known; writeValue and readValue keep that
     * null across a parcel round trip, which writeInt could not.
     */
    private Integer likesCount;
    @JsonProperty("hidden")
    private boolean oculta;
    @JsonProperty("savedByMe")
    private boolean guardada;
    @JsonProperty("visitedAt")
    private long fechaVisitado;


    public Postal() {
    }

    public Postal(int id) {
        this.id = id;
    }

    protected Postal(Parcel in) {
        id = in.readInt();
        owner = in.readParcelable(UsuarioBase.class.getClassLoader());
        text = in.readString();
        place = in.readParcelable(GoazPlace.class.getClassLoader());
        url = in.readString();
        likesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        commentsCount = in.readInt();
        fechaCreacion = in.readLong();
        fotos = in.createTypedArrayList(Foto.CREATOR);
        meGusta = in.readByte() != 0;
        cargado = in.readByte() != 0;
        oculta = in.readByte() != 0;
        guardada = in.readByte() != 0;
        fechaVisitado = in.readLong();
    }

    public long getFechaVisitado() {
        return fechaVisitado;
    }

    public void setFechaVisitado(long fechaVisitado) {
        this.fechaVisitado = fechaVisitado;
    }

    public boolean isCargado() {
        return cargado;
    }

    public boolean isOculta() {
        return oculta;
    }

    public void setCargado(boolean cargado) {
        this.cargado = cargado;
    }

    public long getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(long fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * Returns 0 in place of null, so callers cannot tell an unknown count from zero without
     * tieneLikers.
     */
    public Integer getLikesCount() {
        Integer numero = 0;
        if (likesCount != null) {
            numero = likesCount;
        }
        return numero;
    }

    public boolean tieneLikers() {
        return likesCount != null;
    }

    public int getNumeroFotos() {
        return fotos != null ? fotos.size() : 0;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public void addLike() {
        if(likesCount == null) {
            return;
        }
        likesCount = likesCount + 1;
    }

    /**
     * Only replaces a count that already exists: with likesCount null, setLikes(5) leaves it null,
     * while setLikesCount(5) would set it.
     */
    public void setLikes(Integer likesCount) {
        if(this.likesCount == null) {
            return;
        }
        this.likesCount = likesCount;
    }

    /**
     * As in addLike, a null count is left untouched; otherwise it goes down by one, e.g. 3 becomes
     * 2.
     */
    public void removeLike() {
        if(likesCount == null) {
            return;
        }
        likesCount = likesCount - 1;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setOculta(boolean oculta) {
        this.oculta = oculta;
    }

    public void setPlace(GoazPlace place) {
        this.place = place;
    }

    @Override
    public GoazPlace getPlace() {
        return place;
    }

    public boolean isMeGusta() {
        return meGusta;
    }

    public boolean tieneFotos() {
        return fotos != null && fotos.size() > 0;
    }

    public void setMeGusta(boolean meGusta) {
        this.meGusta = meGusta;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public UsuarioBase getOwner() {
        return owner;
    }

    public void setOwner(UsuarioBase owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<Foto> getFotos() {
        return fotos;
    }

    public void setFotos(ArrayList<Foto> fotos) {
        this.fotos = fotos;
    }

    /**
     * False when owner is null; otherwise compares the owner's idGoaz with the given user id.
     */
    public boolean isPropia(int idUsuario) {
        return owner != null && owner.getIdGoaz() == idUsuario;
    }

    public boolean tieneDescripcion() {
        return !TextUtils.isEmpty(text);
    }

    public boolean isGuardada() {
        return guardada;
    }

    public void setGuardada(boolean guardada) {
        this.guardada = guardada;
    }

    /**
     * Equality and hashCode use only id, and getClass() rather than instanceof, so an instance of
     * a subclass never equals a plain Postal with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Postal postal = (Postal) o;

        return id == postal.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean tieneComentarios() {
        return commentsCount > 0;
    }

    /**
     * Implements GoazCleaning by handing the photo list to CollectionsUtils.clean.
     */
    @Override
    public void destroy() {
        CollectionsUtils.clean(fotos);
    }

    /**
     * The write order must match the Parcel constructor field for field; likesCount goes through
     * writeValue so null is kept, and each boolean is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(owner, flags);
        dest.writeString(text);
        dest.writeParcelable(place, flags);
        dest.writeString(url);
        dest.writeValue(likesCount);
        dest.writeInt(commentsCount);
        dest.writeLong(fechaCreacion);
        dest.writeTypedList(fotos);
        dest.writeByte((byte) (meGusta ? 1 : 0));
        dest.writeByte((byte) (cargado ? 1 : 0));
        dest.writeByte((byte) (oculta ? 1 : 0));
        dest.writeByte((byte) (guardada ? 1 : 0));
        dest.writeLong(fechaVisitado);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Postal> CREATOR = new Creator<Postal>() {
        @Override
        public Postal createFromParcel(Parcel in) {
            return new Postal(in);
        }

        @Override
        public Postal[] newArray(int size) {
            return new Postal[size];
        }
    };

    /**
     * Part of GoazContent: a postal returns itself here and true from isPostal.
     */
    @Nullable
    @Override
    public Postal getPostal() {
        return this;
    }

    @Override
    public boolean isPostal() {
        return true;
    }
}
