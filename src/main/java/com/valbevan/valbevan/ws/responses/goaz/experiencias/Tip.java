/*
 * Models one tip read from JSON and passed between Android components as a Parcelable. Jackson
 * fills the id and the "text" value and ignores unknown keys. Equality and hashing use only the
 * id, so two tips with the same id but different text count as equal, and Tips relies on this when
 * it replaces entries in place.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tip implements android.os.Parcelable {

    private int id;
    @JsonProperty("text")
    private String texto;

    public Tip() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a TipDuracion never equals a plain Tip, even when both have the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;
        Tip tip = (Tip) o;
        return id == tip.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean tieneTexto() {
        // TextUtils.isEmpty is true for both null and "", so this returns false in either case.
        return !TextUtils.isEmpty(texto);
    }

    /**
     * These values are the JSON keys that Tips and TipsPreview map to each category, and
     * Tips.getTipo returns one of them.
     */
    public interface TIPO {


        String IMPRESCINDIBLE = "must";
        String COMENTARIO_PERSONAL = "personal";
        String CONSEJO = "advice";
        String DATO_INFORMATIVO = "informative";
        String PRECIO = "price";
        String DURACION = "duration";
        String TELEFONO = "phone";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in this same order, and subclasses append their
        // own fields after these two.
        dest.writeInt(this.id);
        dest.writeString(this.texto);
    }

    protected Tip(Parcel in) {
        this.id = in.readInt();
        this.texto = in.readString();
    }

    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
