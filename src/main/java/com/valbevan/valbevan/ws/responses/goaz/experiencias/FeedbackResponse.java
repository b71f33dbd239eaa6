/*
 * Carries a feedback summary read by Jackson: an int from the "num" key, an int average and the
 * caller's own FeedbackItem. The summary is passed between components as a Parcelable.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackResponse implements Parcelable {
    @JsonProperty("num")
    private int numero;

    @JsonProperty("average")
    private int media;

    /**
     * May be absent from the JSON, which leaves it null; writeParcelable and readParcelable carry
     * that null through.
     */
    @JsonProperty("ownFeedback")
    private FeedbackItem miFeedback;

    public FeedbackResponse() {}

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public FeedbackItem getMiFeedback() {
        return miFeedback;
    }

    public void setMiFeedback(FeedbackItem miFeedback) {
        this.miFeedback = miFeedback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numero);
        dest.writeInt(this.media);
        dest.writeParcelable(this.miFeedback, flags);
    }

    /**
     * Reads the two ints and then the nested item, in the order writeToParcel wrote them.
     */
    protected FeedbackResponse(Parcel in) {
        this.numero = in.readInt();
        this.media = in.readInt();
        this.miFeedback = in.readParcelable(FeedbackItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedbackResponse> CREATOR = new Parcelable.Creator<FeedbackResponse>() {
        @Override
        public FeedbackResponse createFromParcel(Parcel source) {
            return new FeedbackResponse(source);
        }

        @Override
        public FeedbackResponse[] newArray(int size) {
            return new FeedbackResponse[size];
        }
    };
}
