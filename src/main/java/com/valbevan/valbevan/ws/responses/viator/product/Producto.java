/*
 * Holds one tour's summary as read from a product search answer and carries it between Android
 * components as a Parcel. Jackson creates it through the no-argument constructor, and since there
 * are no setters, the getters are the only way to read it afterwards. writeToParcel and the Parcel
 * constructor must list the same fields in the same order with the same types.
 */
package com.valbevan.valbevan.ws.responses.viator.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One tour of a Viator product search (search/products), with the summary the list and the
 * detail header show. Field names are Viator's JSON keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Producto implements Parcelable {
    private String code;
    private String title;
    private String shortDescription;
    private String thumbnailHiResURL;
    private String webURL;
    private float rating;
    private int reviewCount;
    private int photoCount;
    private int videoCount;
    /**
     * The "from" price in whole units of currencyCode; Jackson drops any decimals.
     */
    private int price;
    private String currencyCode;

    /**
     * Used by Jackson; any key missing from the JSON leaves its field at the Java default, null
     * for the strings and 0 for the numbers.
     */
    public Producto() {
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getThumbnailHiResURL() {
        return thumbnailHiResURL;
    }

    public String getWebURL() {
        return webURL;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, a float, four ints and a final string, in declaration order. A Parcel
     * stores no field names, so the constructor below must read in exactly this order; moving or
     * dropping one write would make every later read take the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.shortDescription);
        dest.writeString(this.thumbnailHiResURL);
        dest.writeString(this.webURL);
        dest.writeFloat(this.rating);
        dest.writeInt(this.reviewCount);
        dest.writeInt(this.photoCount);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.price);
        dest.writeString(this.currencyCode);
    }

    /**
     * Rebuilds a product from a Parcel written by writeToParcel; a null string written there comes
     * back as null, so a missing title survives the round trip unchanged.
     */
    protected Producto(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.shortDescription = in.readString();
        this.thumbnailHiResURL = in.readString();
        this.webURL = in.readString();
        this.rating = in.readFloat();
        this.reviewCount = in.readInt();
        this.photoCount = in.readInt();
        this.videoCount = in.readInt();
        this.price = in.readInt();
        this.currencyCode = in.readString();
    }

    /**
     * Android looks this field up by its exact name to rebuild Producto objects and arrays from a
     * Parcel.
     */
    public static final Creator<Producto> CREATOR = new Creator<Producto>() {
        @Override
        public Producto createFromParcel(Parcel source) {
            return new Producto(source);
        }

        @Override
        public Producto[] newArray(int size) {
            return new Producto[size];
        }
    };
}
