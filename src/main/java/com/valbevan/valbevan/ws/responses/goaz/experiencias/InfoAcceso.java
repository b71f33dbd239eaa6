/*
 * Holds access details: two nullable flags, one for 24-hour opening and one for whether an entry
 * token is needed, plus free text. It is read by Jackson and passed as a Parcelable. A null flag
 * means the value is not yet known, which tieneInfoApertura, tieneInfoEntrada and isCompletado
 * test for.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoAcceso implements Parcelable {

    /**
     * A boxed Boolean, so null can mean unknown. The JSON key starts with a digit and cannot be a
     * Java field name, so the key is mapped explicitly.
     */
    @JsonProperty("24hours")
    private Boolean abierto24Horas;

    @JsonProperty("needsToken")
    private Boolean necesitaEntrada;

    @JsonProperty("text")
    private String texto;

    public InfoAcceso() {
    }

    /**
     * Devuelve true si tiene ya la información sobre el acceso
     */
    public boolean isCompletado() {
        return tieneInfoApertura() && tieneInfoEntrada();
    }

    public boolean tieneInfoApertura() {
        return abierto24Horas != null;
    }

    public boolean tieneInfoEntrada() {
        return necesitaEntrada != null;
    }

    /**
     * Can return null; unboxing the result into a boolean without first checking tieneInfoApertura
     * throws a NullPointerException.
     */
    public Boolean isAbierto24Horas() {
        return abierto24Horas;
    }

    public void setAbierto24Horas(Boolean abierto24Horas) {
        this.abierto24Horas = abierto24Horas;
    }

    public Boolean isNecesitaEntrada() {
        return necesitaEntrada;
    }

    public void setNecesitaEntrada(Boolean necesitaEntrada) {
        this.necesitaEntrada = necesitaEntrada;
    }

    /**
     * True when the free text is neither null nor empty.
     */
    public boolean tieneMasInfo() {
        return !TextUtils.isEmpty(texto);
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Boolean with its type, so a null flag is parceled as null and
        // readValue restores it.
        dest.writeValue(this.abierto24Horas);
        dest.writeValue(this.necesitaEntrada);
        dest.writeString(this.texto);
    }

    protected InfoAcceso(Parcel in) {
        this.abierto24Horas = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.necesitaEntrada = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.texto = in.readString();
    }

    public static final Creator<InfoAcceso> CREATOR = new Creator<InfoAcceso>() {
        @Override
        public InfoAcceso createFromParcel(Parcel source) {
            return new InfoAcceso(source);
        }

        @Override
        public InfoAcceso[] newArray(int size) {
            return new InfoAcceso[size];
        }
    };
}
