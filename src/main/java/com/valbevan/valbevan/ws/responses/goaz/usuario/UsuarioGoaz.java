/*
 * A public user profile: the UsuarioBase fields plus a biography read from "bio". In a Parcel the
 * biography follows the base fields, and the Parcel constructor reads it back after super(in).
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's profile as anyone can see it: the public data of UsuarioBase plus the biography.
 * Usuario (the logged-in user) builds on it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsuarioGoaz extends UsuarioBase {

    @JsonProperty("bio")
    private String biografia;

    public UsuarioGoaz() {
    }

    public String getBiografia() {
        return biografia;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The biography goes after every UsuarioBase field. A further subclass must append its own
        // fields after this one.
        dest.writeString(this.biografia);
    }

    protected UsuarioGoaz(Parcel in) {
        super(in);
        this.biografia = in.readString();
    }

    /**
     * Rebuilds a UsuarioGoaz, not a UsuarioBase, so the biography is kept across a Parcel.
     */
    public static final Parcelable.Creator<UsuarioGoaz> CREATOR = new Parcelable.Creator<UsuarioGoaz>() {
        @Override
        public UsuarioGoaz createFromParcel(Parcel source) {
            return new UsuarioGoaz(source);
        }

        @Override
        public UsuarioGoaz[] newArray(int size) {
            return new UsuarioGoaz[size];
        }
    };
}
