/*
 * Holds per-category summary values received from JSON, using the same keys as Tips. Advice,
 * informative, personal and price arrive as integer counts, while duration and phone arrive as
 * booleans. It holds no tip objects, only these six values, and has no logic beyond getters and
 * setters. Parceling writes the four counts as ints and then the two flags as single bytes, and
 * the Parcel constructor reads them back in that same order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TipsPreview implements android.os.Parcelable {

    /**
     * Under the same "advice" key where Tips expects an array, Jackson here expects a number.
     */
    @JsonProperty("advice")
    private int numeroConsejos;
    @JsonProperty("informative")
    private int numeroDatosInformativos;
    @JsonProperty("personal")
    private int numeroComentarios;
    @JsonProperty("price")
    private int numeroPrecios;
    /**
     * Duration and phone are presence flags rather than counts, unlike the four categories above.
     */
    @JsonProperty("duration")
    private boolean tieneDuracion;
    @JsonProperty("phone")
    private boolean tieneTelefono;


    public TipsPreview() {
    }

    public boolean isTieneTelefono() {
        return tieneTelefono;
    }

    public void setTieneTelefono(boolean tieneTelefono) {
        this.tieneTelefono = tieneTelefono;
    }

    public int getNumeroConsejos() {
        return numeroConsejos;
    }

    public void setNumeroConsejos(int numeroConsejos) {
        this.numeroConsejos = numeroConsejos;
    }

    public int getNumeroDatosInformativos() {
        return numeroDatosInformativos;
    }

    public void setNumeroDatosInformativos(int numeroDatosInformativos) {
        this.numeroDatosInformativos = numeroDatosInformativos;
    }

    public int getNumeroComentarios() {
        return numeroComentarios;
    }

    public void setNumeroComentarios(int numeroComentarios) {
        this.numeroComentarios = numeroComentarios;
    }

    public int getNumeroPrecios() {
        return numeroPrecios;
    }

    public void setNumeroPrecios(int numeroPrecios) {
        this.numeroPrecios = numeroPrecios;
    }

    public boolean isTieneDuracion() {
        return tieneDuracion;
    }

    public void setTieneDuracion(boolean tieneDuracion) {
        this.tieneDuracion = tieneDuracion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor one for one.
        dest.writeInt(this.numeroConsejos);
        dest.writeInt(this.numeroDatosInformativos);
        dest.writeInt(this.numeroComentarios);
        dest.writeInt(this.numeroPrecios);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.tieneDuracion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tieneTelefono ? (byte) 1 : (byte) 0);
    }

    protected TipsPreview(Parcel in) {
        this.numeroConsejos = in.readInt();
        this.numeroDatosInformativos = in.readInt();
        this.numeroComentarios = in.readInt();
        this.numeroPrecios = in.readInt();
        // Any non-zero byte reads back as true.
        this.tieneDuracion = in.readByte() != 0;
        this.tieneTelefono = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TipsPreview> CREATOR = new Parcelable.Creator<TipsPreview>() {
        @Override
        public TipsPreview createFromParcel(Parcel source) {
            return new TipsPreview(source);
        }

        @Override
        public TipsPreview[] newArray(int size) {
            return new TipsPreview[size];
        }
    };
}
