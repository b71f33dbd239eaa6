/*
 * Holds totals read from JSON, with "published" and "saved" mapped to publicadas and guardadas,
 * plus a Feedback object, and passes them through a Parcel by writing three ints and then the
 * Feedback in a fixed order that the Parcel constructor mirrors.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExperienciasInfo implements Parcelable {


    private int total;
    @JsonProperty("published")
    private int publicadas;
    @JsonProperty("saved")
    private int guardadas;
    /**
     * Starts as a new Feedback for objects built by the mapper or the no-arg constructor; the
     * Parcel constructor overwrites it with whatever was written, which is null if null was
     * stored.
     */
    private Feedback feedbacks = new Feedback();

    public ExperienciasInfo() {
    }

    protected ExperienciasInfo(Parcel in) {
        total = in.readInt();
        publicadas = in.readInt();
        guardadas = in.readInt();
        feedbacks = in.readParcelable(Feedback.class.getClassLoader());
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPublicadas() {
        return publicadas;
    }

    public void setPublicadas(int publicadas) {
        this.publicadas = publicadas;
    }

    public int getGuardadas() {
        return guardadas;
    }

    public void setGuardadas(int guardadas) {
        this.guardadas = guardadas;
    }

    public Feedback getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(Feedback feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(publicadas);
        dest.writeInt(guardadas);
        dest.writeParcelable(feedbacks, flags);
    }

    /**
     * True if either count is positive, e.g. total 0 and publicadas 2 gives true, while both at 0
     * gives false; guardadas plays no part.
     */
    public boolean tieneGuias() {
        return total > 0 || publicadas > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExperienciasInfo> CREATOR = new Creator<ExperienciasInfo>() {
        @Override
        public ExperienciasInfo createFromParcel(Parcel in) {
            return new ExperienciasInfo(in);
        }

        @Override
        public ExperienciasInfo[] newArray(int size) {
            return new ExperienciasInfo[size];
        }
    };
}
