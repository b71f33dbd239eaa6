/*
 * Rating summary of a guide, read from JSON and carried as a Parcelable: the review count and the
 * average score.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Rating aggregate of a guide: how many reviews ("num") and their average score ("average"), the
 * same keys FeedbackResponse reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feedback implements Parcelable {

    @JsonProperty("num")
    private int numero;

    /**
     * A float average, so a response without "average" leaves 0.0, which cannot be told apart from
     * a real average of zero.
     */
    @JsonProperty("average")
    private float media;

    public Feedback() {
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public float getMedia() {
        return media;
    }

    public void setMedia(float media) {
        this.media = media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the float. Feedback(Parcel) must read them in that same order,
        // or the bytes are misread.
        dest.writeInt(this.numero);
        dest.writeFloat(this.media);
    }

    protected Feedback(Parcel in) {
        this.numero = in.readInt();
        this.media = in.readFloat();
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel source) {
            return new Feedback(source);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };
}
