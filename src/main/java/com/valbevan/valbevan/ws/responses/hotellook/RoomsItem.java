/*
 * Holds one room offer from a hotel search response. Jackson fills the private fields straight
 * from the JSON keys named in each @JsonProperty and skips keys that have no matching field. The
 * object can then be carried between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor form a pair that must keep the same field order and types, and
 * CREATOR is what Android calls to rebuild instances from that stream.
 */
package com.valbevan.valbevan.ws.responses.hotellook;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomsItem implements Parcelable {
    /**
     * Jackson maps by the annotation value, so the JSON key must match this string exactly even if
     * the field is renamed.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("internalTypeId")
    private String internalTypeId;

    @JsonProperty("fullBookingURL")
    private String fullBookingURL;

    @JsonProperty("price")
    private int price;

    @JsonProperty("bookingURL")
    private String bookingURL;

    /**
     * Nested object written with writeParcelable, so Options must itself implement Parcelable for
     * this class to compile.
     */
    @JsonProperty("options")
    private Options options;

    @JsonProperty("tax")
    private int tax;

    @JsonProperty("agencyId")
    private String agencyId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("agencyName")
    private String agencyName;

    @JsonProperty("desc")
    private String desc;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getInternalTypeId() {
        return internalTypeId;
    }

    public void setInternalTypeId(String internalTypeId) {
        this.internalTypeId = internalTypeId;
    }

    public String getFullBookingURL() {
        return fullBookingURL;
    }

    public void setFullBookingURL(String fullBookingURL) {
        this.fullBookingURL = fullBookingURL;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getBookingURL() {
        return bookingURL;
    }

    public void setBookingURL(String bookingURL) {
        this.bookingURL = bookingURL;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Jackson needs a no-argument constructor to create the object before filling fields;
     * declaring the Parcel constructor stops Java from generating one, so removing this breaks
     * deserialisation.
     */
    public RoomsItem(){
        //Required Empty Constructor for Jackson
    }


    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The Parcel constructor reads the same eleven values in
        // this exact sequence, so reordering, adding or removing one here without the same change
        // there shifts every later read onto the wrong value.
        dest.writeInt(this.total);
        dest.writeString(this.internalTypeId);
        dest.writeString(this.fullBookingURL);
        dest.writeInt(this.price);
        dest.writeString(this.bookingURL);
        // writeParcelable records the class name and accepts null, so a missing options object
        // comes back as null.
        dest.writeParcelable(this.options, flags);
        dest.writeInt(this.tax);
        dest.writeString(this.agencyId);
        dest.writeString(this.type);
        dest.writeString(this.agencyName);
        dest.writeString(this.desc);
    }

    protected RoomsItem(Parcel in) {
        this.total = in.readInt();
        this.internalTypeId = in.readString();
        this.fullBookingURL = in.readString();
        this.price = in.readInt();
        this.bookingURL = in.readString();
        // The Options class loader is passed so the class named in the stream can be found when
        // unparcelling.
        this.options = in.readParcelable(Options.class.getClassLoader());
        this.tax = in.readInt();
        this.agencyId = in.readString();
        this.type = in.readString();
        this.agencyName = in.readString();
        this.desc = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR; newArray lets it allocate
     * typed RoomsItem arrays.
     */
    public static final Creator<RoomsItem> CREATOR = new Creator<RoomsItem>() {
        @Override
        public RoomsItem createFromParcel(Parcel source) {
            return new RoomsItem(source);
        }

        @Override
        public RoomsItem[] newArray(int size) {
            return new RoomsItem[size];
        }
    };
}
