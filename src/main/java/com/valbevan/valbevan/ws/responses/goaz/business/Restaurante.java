/*
 * Restaurant business with a Precio range and a delivery flag. Its parcel format appends these
 * fields after the Business fields. delivery has no @JsonProperty, so Jackson binds it through the
 * isDelivery/setDelivery pair under the name "delivery".
 */
package com.valbevan.valbevan.ws.responses.goaz.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Restaurante extends Business {

	@JsonProperty("price")
	private Precio precio;

	private boolean delivery;

	public Restaurante() {
	}

	public Precio getPrecio() {
		return precio;
	}

	public void setPrecio(Precio precio) {
		this.precio = precio;
	}

	/**
	 * Display string for the range. For example, desde 15 and hasta 30 give "15€ - 30€ (2 pax)"; a
	 * null precio gives an empty string.
	 */
	public String getPrecioUx() {
		return precio == null ? "" : precio.getDesde() + "€ - " + precio.getHasta() + "€ (2 pax)";
	}

	public boolean isDelivery() {
		return delivery;
	}

	public void setDelivery(boolean delivery) {
		this.delivery = delivery;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// precio may be null; writeParcelable records the null and readParcelable returns null for
		// it.
		dest.writeParcelable(this.precio, flags);
		// The boolean is stored as one byte, and any non-zero byte reads back as true.
		dest.writeByte(this.delivery ? (byte) 1 : (byte) 0);
	}

	protected Restaurante(Parcel in) {
		super(in);
		// Precio's class loader is passed so that Precio's CREATOR can be located while reading.
		this.precio = in.readParcelable(Precio.class.getClassLoader());
		this.delivery = in.readByte() != 0;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Restaurante> CREATOR = new Parcelable.Creator<Restaurante>() {
		public Restaurante createFromParcel(Parcel source) {
			return new Restaurante(source);
		}

		public Restaurante[] newArray(int size) {
			return new Restaurante[size];
		}
	};
}
