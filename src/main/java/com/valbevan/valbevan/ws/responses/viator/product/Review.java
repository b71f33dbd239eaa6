/*
 * Holds one review as read from Viator and carries it through Android Parcels. publishedDate stays
 * the raw string, so any formatting or date comparison is left to the caller. Fields are written
 * and read back in the same order: three strings, one float, then one more string.
 */
package com.valbevan.valbevan.ws.responses.viator.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One Viator review of a tour. publishedDate is "yyyy-MM-dd". Field names are Viator's JSON keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Review implements Parcelable {
    private String ownerName;
    private String ownerAvatarURL;
    private String review;
    private float rating;
    private String publishedDate;

    public Review() {
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerAvatarURL() {
        return ownerAvatarURL;
    }

    public String getReview() {
        return review;
    }

    public float getRating() {
        return rating;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is ownerName, ownerAvatarURL, review, rating, publishedDate, and the Parcel
     * constructor reads in exactly this order; reading a string where the float was written would
     * take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerAvatarURL);
        dest.writeString(this.review);
        dest.writeFloat(this.rating);
        dest.writeString(this.publishedDate);
    }

    protected Review(Parcel in) {
        this.ownerName = in.readString();
        this.ownerAvatarURL = in.readString();
        this.review = in.readString();
        this.rating = in.readFloat();
        this.publishedDate = in.readString();
    }

    /**
     * Android finds this field by its name to rebuild Review objects and arrays from a Parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
