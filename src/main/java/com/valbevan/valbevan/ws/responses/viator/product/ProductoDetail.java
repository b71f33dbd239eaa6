/*
 * Holds the detail of one product as returned by a web service. Jackson fills the fields through
 * the public setters and ignores unknown keys. The whole object, including its string lists,
 * nested reviews and count map, can be passed as a Parcelable. getInclusionsUI is the only method
 * that derives a value, turning the inclusions list into one display line. writeToParcel and the
 * protected Parcel constructor share a fixed order of twenty-four values that both must follow.
 */
package com.valbevan.valbevan.ws.responses.viator.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import goaz.social.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductoDetail implements Parcelable {
    private String code;
    private int photoCount;
    private String shortTitle;
    private String shortDescription;
    /**
     * Counts per string key as given in the JSON; it is parcelled as a Serializable, which works
     * because HashMap is Serializable.
     */
    private HashMap<String, Integer> ratingCounts;
    private int reviewCount;
    private float rating;
    private String description;
    /**
     * Lists are typed as ArrayList because createStringArrayList and createTypedArrayList on the
     * read side return that type.
     */
    private ArrayList<String> highlights;
    /**
     * Review must be Parcelable with a CREATOR, because it is written with writeTypedList and read
     * back with Review.CREATOR.
     */
    private ArrayList<Review> reviews;
    private String location;
    private String region;
    private String voucherRequirements;
    private ArrayList<String> inclusions;
    private ArrayList<String> exclusions;
    private String termsAndConditions;
    private ArrayList<String> additionalInfo;
    private String departurePoint;
    private String departureTime;
    private String operates;
    private String duration;
    private String returnDetails;
    /**
     * Primitive flag that stays false when the JSON lacks the key; it travels through the Parcel
     * as a single byte.
     */
    private boolean specialOfferAvailable;
    private String specialOffer;

    /**
     * Jackson needs this no-argument constructor because the Parcel constructor stops Java from
     * generating one.
     */
    public ProductoDetail(){
        //EMPTY JSON CONSTRUCTOR
    }

    public boolean isSpecialOfferAvailable() {
        return specialOfferAvailable;
    }

    public void setSpecialOfferAvailable(boolean specialOfferAvailable) {
        this.specialOfferAvailable = specialOfferAvailable;
    }

    public String getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(String specialOffer) {
        this.specialOffer = specialOffer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public ArrayList<String> getHighlights() {
        return highlights;
    }

    public void setHighlights(ArrayList<String> highlights) {
        this.highlights = highlights;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getVoucherRequirements() {
        return voucherRequirements;
    }

    public void setVoucherRequirements(String voucherRequirements) {
        this.voucherRequirements = voucherRequirements;
    }

    public ArrayList<String> getInclusions() {
        return inclusions;
    }

    public void setInclusions(ArrayList<String> inclusions) {
        this.inclusions = inclusions;
    }

    public ArrayList<String> getExclusions() {
        return exclusions;
    }

    public void setExclusions(ArrayList<String> exclusions) {
        this.exclusions = exclusions;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public ArrayList<String> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ArrayList<String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getDeparturePoint() {
        return departurePoint;
    }

    public void setDeparturePoint(String departurePoint) {
        this.departurePoint = departurePoint;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getOperates() {
        return operates;
    }

    public void setOperates(String operates) {
        this.operates = operates;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReturnDetails() {
        return returnDetails;
    }

    public void setReturnDetails(String returnDetails) {
        this.returnDetails = returnDetails;
    }

    /**
     * Builds one line by passing each inclusion through StringUtils.fromHtml and separating the
     * results with " | ". A null list gives an empty string, and so does an empty list because the
     * loop never runs.
     */
    public String getInclusionsUI(){
        if(inclusions == null){
            return "";
        }
        StringBuilder inclusionsUI = new StringBuilder();
        for(int i = 0; i < inclusions.size(); i++){
            inclusionsUI.append(StringUtils.fromHtml(inclusions.get(i)));
            // The separator goes only between items. With three items, indexes 0 and 1 each get
            // one, and index 2, equal to size - 1, does not, giving first | second | third.
            if(i < inclusions.size() - 1){
                inclusionsUI.append(" | ");
            }
        }
        return inclusionsUI.toString();
    }

    public HashMap<String, Integer> getRatingCounts() {
        return ratingCounts;
    }

    public void setRatingCounts(HashMap<String, Integer> ratingCounts) {
        this.ratingCounts = ratingCounts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value here has a matching read at the same position in the Parcel constructor, with
        // matching types too, such as writeFloat against readFloat. Otherwise every later read
        // picks up the wrong bytes.
        dest.writeString(this.code);
        dest.writeInt(this.photoCount);
        dest.writeString(this.shortTitle);
        dest.writeString(this.shortDescription);
        // Written as a Serializable and cast back to HashMap on read, so this position must hold
        // the same map type on both sides.
        dest.writeSerializable(this.ratingCounts);
        dest.writeInt(this.reviewCount);
        dest.writeFloat(this.rating);
        dest.writeString(this.description);
        // String lists and the typed review list accept null, and the matching create calls return
        // null for them, so a missing list stays null rather than becoming empty.
        dest.writeStringList(this.highlights);
        dest.writeTypedList(this.reviews);
        dest.writeString(this.location);
        dest.writeString(this.region);
        dest.writeString(this.voucherRequirements);
        dest.writeStringList(this.inclusions);
        dest.writeStringList(this.exclusions);
        dest.writeString(this.termsAndConditions);
        dest.writeStringList(this.additionalInfo);
        dest.writeString(this.departurePoint);
        dest.writeString(this.departureTime);
        dest.writeString(this.operates);
        dest.writeString(this.duration);
        dest.writeString(this.returnDetails);
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.specialOfferAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.specialOffer);
    }

    protected ProductoDetail(Parcel in) {
        this.code = in.readString();
        this.photoCount = in.readInt();
        this.shortTitle = in.readString();
        this.shortDescription = in.readString();
        // The cast is unchecked; it holds only because writeToParcel wrote this HashMap at this
        // position.
        this.ratingCounts = (HashMap<String, Integer>) in.readSerializable();
        this.reviewCount = in.readInt();
        this.rating = in.readFloat();
        this.description = in.readString();
        this.highlights = in.createStringArrayList();
        // Review.CREATOR rebuilds each element, mirroring writeTypedList on the write side.
        this.reviews = in.createTypedArrayList(Review.CREATOR);
        this.location = in.readString();
        this.region = in.readString();
        this.voucherRequirements = in.readString();
        this.inclusions = in.createStringArrayList();
        this.exclusions = in.createStringArrayList();
        this.termsAndConditions = in.readString();
        this.additionalInfo = in.createStringArrayList();
        this.departurePoint = in.readString();
        this.departureTime = in.readString();
        this.operates = in.readString();
        this.duration = in.readString();
        this.returnDetails = in.readString();
        this.specialOfferAvailable = in.readByte() != 0;
        this.specialOffer = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a ProductoDetail or allocate an
     * array of them.
     */
    public static final Creator<ProductoDetail> CREATOR = new Creator<ProductoDetail>() {
        @Override
        public ProductoDetail createFromParcel(Parcel source) {
            return new ProductoDetail(source);
        }

        @Override
        public ProductoDetail[] newArray(int size) {
            return new ProductoDetail[size];
        }
    };
}
