/*
 * A feed experience that Jackson fills from JSON, mapping server keys such as "published",
 * "dirty", "wished" and "buyed" onto its fields, and that Android can pass between components as a
 * Parcelable. writeToParcel writes the base class data first and then this class's fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * change together. As GoazContent it always reports itself as a guide and returns itself from
 * getGuide.
 */
package com.valbevan.valbevan.ws.responses.goaz.feed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.GoazContent;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.ExperienciaBase;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;

/**
 * Unknown JSON keys are skipped, so extra server fields do not make deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExperienciaFeed extends ExperienciaBase implements GoazContent {

    @JsonProperty("published")
    private boolean publicado;

    @JsonProperty("dirty")
    private boolean borrador;

    private Feedback feedback;

    @JsonProperty("description")
    private String descripcion;

    @JsonProperty("map")
    private String capturaMapa;

    private String price;

    private Region region;

    @JsonProperty("free")
    private boolean gratuita;

    @JsonProperty("wished")
    private boolean guardada;

    @JsonProperty("buyed")
    private boolean comprada;

    /**
     * The no-argument constructor lets Jackson create the object before it sets the fields.
     */
    public ExperienciaFeed() {
    }

    public boolean isComprada() {
        return comprada;
    }

    public void setComprada(boolean comprada) {
        this.comprada = comprada;
    }

    public boolean isGuardada() {
        return guardada;
    }

    public void setGuardada(boolean guardada) {
        this.guardada = guardada;
    }

    public boolean isGratuita() {
        return gratuita;
    }

    public void setGratuita(boolean gratuita) {
        this.gratuita = gratuita;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public ExperienciaFeed(int id) {
        super(id);
    }

    public boolean isPublicado() {
        return publicado;
    }

    public void setPublicado(boolean publicado) {
        this.publicado = publicado;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCapturaMapa() {
        return capturaMapa;
    }

    public void setCapturaMapa(String capturaMapa) {
        this.capturaMapa = capturaMapa;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isBorrador() {
        return borrador;
    }

    public void setBorrador(boolean borrador) {
        this.borrador = borrador;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class data goes first because the Parcel constructor calls super(in) before it
        // reads anything of its own.
        super.writeToParcel(dest, flags);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.publicado ? (byte) 1 : (byte) 0);
        dest.writeByte(this.borrador ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.feedback, flags);
        dest.writeString(this.descripcion);
        dest.writeString(this.capturaMapa);
        dest.writeString(this.price);
        dest.writeParcelable(this.region, flags);
        dest.writeByte(this.gratuita ? (byte) 1 : (byte) 0);
        dest.writeByte(this.guardada ? (byte) 1 : (byte) 0);
        dest.writeByte(this.comprada ? (byte) 1 : (byte) 0);
    }

    /**
     * The reads mirror writeToParcel step for step, so adding, removing or reordering a field on
     * one side alone shifts every later read.
     */
    protected ExperienciaFeed(Parcel in) {
        super(in);
        this.publicado = in.readByte() != 0;
        this.borrador = in.readByte() != 0;
        // Nested parcelables are rebuilt with their own class's loader.
        this.feedback = in.readParcelable(Feedback.class.getClassLoader());
        this.descripcion = in.readString();
        this.capturaMapa = in.readString();
        this.price = in.readString();
        this.region = in.readParcelable(Region.class.getClassLoader());
        this.gratuita = in.readByte() != 0;
        this.guardada = in.readByte() != 0;
        this.comprada = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<ExperienciaFeed> CREATOR = new Parcelable.Creator<ExperienciaFeed>() {
        @Override
        public ExperienciaFeed createFromParcel(Parcel source) {
            return new ExperienciaFeed(source);
        }

        @Override
        public ExperienciaFeed[] newArray(int size) {
            return new ExperienciaFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    @Override
    public ExperienciaFeed getGuide() {
        return this;
    }

    @Override
    public boolean isGuide() {
        return true;
    }

}
