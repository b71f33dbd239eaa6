/*
 * Holds one feedback entry with a score, an optional comment, an author, a timestamp and a locale.
 * It is filled from JSON by Jackson or Gson and passed between Android components as a Parcelable.
 * Equality rests on the id alone. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackItem implements Parcelable {
    private int id;
    /**
     * Both Jackson and Gson read this from the "score" key, and the comment and author fields
     * below are mapped the same way for both libraries.
     */
    @JsonProperty("score") @SerializedName("score")
    private int puntuacion;
    @JsonProperty("comment") @SerializedName("comment")
    private String comentario;
    @JsonProperty("author") @SerializedName("author")
    private UsuarioBase usuario;
    private long at;
    /**
     * Only Jackson maps the "locale" key; with no SerializedName, Gson looks for a key named
     * idioma.
     */
    @JsonProperty("locale")
    private String idioma;

    public FeedbackItem() {
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public long getAt() {
        return at;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public int getPuntuacion() {
        return puntuacion;
    }

    public void setPuntuacion(int puntuacion) {
        this.puntuacion = puntuacion;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    /**
     * False for both a null comment and a zero-length one.
     */
    public boolean tieneComentario() {
        return !TextUtils.isEmpty(comentario);
    }

    public UsuarioBase getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioBase usuario) {
        this.usuario = usuario;
    }

    /**
     * Two items with the same id are equal even when their score or comment differ, so collections
     * treat them as the same entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedbackItem that = (FeedbackItem) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.puntuacion);
        dest.writeString(this.comentario);
        // The author travels as a nested Parcelable. A null author is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.usuario, flags);
        dest.writeLong(this.at);
        dest.writeString(this.idioma);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them (id, score, comment, author,
     * timestamp, locale); any mismatch shifts every later read.
     */
    protected FeedbackItem(Parcel in) {
        this.id = in.readInt();
        this.puntuacion = in.readInt();
        this.comentario = in.readString();
        this.usuario = in.readParcelable(UsuarioBase.class.getClassLoader());
        this.at = in.readLong();
        this.idioma = in.readString();
    }

    public static final Parcelable.Creator<FeedbackItem> CREATOR = new Parcelable.Creator<FeedbackItem>() {
        @Override
        public FeedbackItem createFromParcel(Parcel source) {
            return new FeedbackItem(source);
        }

        @Override
        public FeedbackItem[] newArray(int size) {
            return new FeedbackItem[size];
        }
    };
}
