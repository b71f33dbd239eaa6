/*
 * Holds one attraction record with a title, links, thumbnail URLs, coordinates and a rating. No
 * field is annotated, so Jackson binds JSON keys through the public setters by name and ignores
 * keys without one. The same values travel between Android components as a Parcelable, and
 * writeToParcel and the protected Parcel constructor must stay in step.
 */
package com.valbevan.valbevan.ws.responses.viator;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Atraccion implements Parcelable {
    private String title;
    private String webURL;
    private String thumbnailURL;
    private String thumbnailHiResURL;
    private double attractionLatitude;
    private double attractionLongitude;
    private double rating;

    public String getTitle() {
        return title;
    }
    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getThumbnailHiResURL() {
        return thumbnailHiResURL;
    }

    public void setThumbnailHiResURL(String thumbnailHiResURL) {
        this.thumbnailHiResURL = thumbnailHiResURL;
    }

    public double getAttractionLatitude() {
        return attractionLatitude;
    }

    public void setAttractionLatitude(double attractionLatitude) {
        this.attractionLatitude = attractionLatitude;
    }

    public double getAttractionLongitude() {
        return attractionLongitude;
    }

    public void setAttractionLongitude(double attractionLongitude) {
        this.attractionLongitude = attractionLongitude;
    }

    /**
     * Needed by Jackson, since declaring the Parcel constructor removes the implicit no-argument
     * one.
     */
    public Atraccion(){
        //Required Empty Constructor for Jackson
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings then three doubles. The Parcel constructor reads them back in this order
        // and with the same types, and any mismatch misaligns every later value.
        dest.writeString(this.title);
        dest.writeString(this.webURL);
        dest.writeString(this.thumbnailURL);
        dest.writeString(this.thumbnailHiResURL);
        // Coordinates and rating are primitives, so a JSON key that is absent leaves 0.0, and that
        // 0.0 is what gets parcelled.
        dest.writeDouble(this.attractionLatitude);
        dest.writeDouble(this.attractionLongitude);
        dest.writeDouble(this.rating);
    }

    protected Atraccion(Parcel in) {
        this.title = in.readString();
        this.webURL = in.readString();
        this.thumbnailURL = in.readString();
        this.thumbnailHiResURL = in.readString();
        this.attractionLatitude = in.readDouble();
        this.attractionLongitude = in.readDouble();
        this.rating = in.readDouble();
    }

    /**
     * Required by Android under exactly this name to recreate Atraccion instances and arrays from
     * a Parcel.
     */
    public static final Creator<Atraccion> CREATOR = new Creator<Atraccion>() {
        @Override
        public Atraccion createFromParcel(Parcel source) {
            return new Atraccion(source);
        }

        @Override
        public Atraccion[] newArray(int size) {
            return new Atraccion[size];
        }
    };
}
