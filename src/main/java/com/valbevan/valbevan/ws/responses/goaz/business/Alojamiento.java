/*
 * Accommodation business that adds a star rating and a price, both kept as the raw strings from
 * JSON "stars" and "price". It extends Business's parcel format: the superclass fields are written
 * first, then these two, and the Parcel constructor reads them back in that same order after
 * super(in).
 */
package com.valbevan.valbevan.ws.responses.goaz.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Alojamiento extends Business {

	@JsonProperty("stars")
	private String estrellas;

	@JsonProperty("price")
	private String precio;

	public Alojamiento() {
	}

	public String getEstrellas() {
		return estrellas;
	}

	public void setEstrellas(String estrellas) {
		this.estrellas = estrellas;
	}

	public String getPrecio() {
		return precio;
	}

	public void setPrecio(String precio) {
		this.precio = precio;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay the first call, because the Parcel constructor reads the superclass fields
		// before estrellas and precio.
		super.writeToParcel(dest, flags);
		dest.writeString(this.estrellas);
		dest.writeString(this.precio);
	}

	protected Alojamiento(Parcel in) {
		super(in);
		this.estrellas = in.readString();
		this.precio = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Produces an Alojamiento rather than a Business, so unparcelling keeps the subclass and its
	 * two extra fields.
	 */
	public static final Parcelable.Creator<Alojamiento> CREATOR = new Parcelable.Creator<Alojamiento>() {
		public Alojamiento createFromParcel(Parcel source) {
			return new Alojamiento(source);
		}

		public Alojamiento[] newArray(int size) {
			return new Alojamiento[size];
		}
	};
}
