/*
 * Price range read from JSON "start" and "end" as ints and parcelled as two ints. A bound missing
 * from the JSON stays 0, because Jackson builds the object with the no-argument constructor.
 */
package com.valbevan.valbevan.ws.responses.goaz.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Precio implements Parcelable {

	@JsonProperty("start")
	private int desde;

	@JsonProperty("end")
	private int hasta;

	public Precio() {
	}

	public int getDesde() {
		return desde;
	}

	public void setDesde(int desde) {
		this.desde = desde;
	}

	public int getHasta() {
		return hasta;
	}

	public void setHasta(int hasta) {
		this.hasta = hasta;
	}

	/**
	 * The write order, desde then hasta, must match the Parcel constructor; swapping only one side
	 * would silently exchange the two bounds.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.desde);
		dest.writeInt(this.hasta);
	}

	protected Precio(Parcel in) {
		this.desde = in.readInt();
		this.hasta = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public static final Creator<Precio> CREATOR = new Creator<Precio>() {
		public Precio createFromParcel(Parcel source) {
			return new Precio(source);
		}

		public Precio[] newArray(int size) {
			return new Precio[size];
		}
	};
}
