/*
 * Holds the number of published postals, read from the JSON key "published", and a rank, and
 * carries both through a Parcel as an int then a double.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostalesInfo implements Parcelable {


    @JsonProperty("published")
    private int publicadas;
    /**
     * Filled by field name from the JSON key "rank"; stays 0.0 when the key is absent.
     */
    private double rank;

    public PostalesInfo() {
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public int getPublicadas() {
        return publicadas;
    }

    public void setPublicadas(int publicadas) {
        this.publicadas = publicadas;
    }

    /**
     * Same order as the Parcel constructor, publicadas then rank; changing one side alone would
     * make the other read the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.publicadas);
        dest.writeDouble(this.rank);
    }

    protected PostalesInfo(Parcel in) {
        this.publicadas = in.readInt();
        this.rank = in.readDouble();
    }

    public static final Parcelable.Creator<PostalesInfo> CREATOR = new Parcelable.Creator<PostalesInfo>() {
        @Override
        public PostalesInfo createFromParcel(Parcel source) {
            return new PostalesInfo(source);
        }

        @Override
        public PostalesInfo[] newArray(int size) {
            return new PostalesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
