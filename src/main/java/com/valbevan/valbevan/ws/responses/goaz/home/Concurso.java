/*
 * A contest entry that Jackson fills from JSON, holding a banner, terms, text, a hashtag and a
 * placeholder flag, and that is passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same five fields in the same order, so a change to one
 * must be mirrored in the other.
 */
package com.valbevan.valbevan.ws.responses.goaz.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are ignored instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concurso implements Parcelable {

    private String banner;
    private String terms;
    private String text;
    private boolean placeholder;
    private String hashtag;

    public Concurso() {
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getBanner() {
        return banner;
    }

    /**
     * Returns the same flag as isPlaceholder.
     */
    public boolean getPlaceholder() {
        return placeholder;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTerms() {
        return terms;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner);
        dest.writeString(this.terms);
        dest.writeString(this.text);
        // The flag is stored as one byte, 1 or 0, and is read back as true for any nonzero value.
        dest.writeByte(this.placeholder ? (byte) 1 : (byte) 0);
        dest.writeString(this.hashtag);
    }

    /**
     * The fields are read in write order: banner, terms, text, placeholder and then hashtag.
     */
    protected Concurso(Parcel in) {
        this.banner = in.readString();
        this.terms = in.readString();
        this.text = in.readString();
        this.placeholder = in.readByte() != 0;
        this.hashtag = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild a Concurso from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Concurso> CREATOR = new Parcelable.Creator<Concurso>() {
        @Override
        public Concurso createFromParcel(Parcel source) {
            return new Concurso(source);
        }

        @Override
        public Concurso[] newArray(int size) {
            return new Concurso[size];
        }
    };

}
