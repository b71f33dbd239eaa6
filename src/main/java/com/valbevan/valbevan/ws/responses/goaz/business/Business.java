/*
 * Holds the fields shared by businesses and moves them through JSON and Parcels. Jackson fills the
 * fields from the "name", "lat", "lng" and "photos" keys. equals and hashCode both use only the
 * id, so lists and hash sets treat two objects with the same id as one business. writeToParcel and
 * the Parcel constructor fix a field order that subclasses extend by appending their own fields.
 */
package com.valbevan.valbevan.ws.responses.goaz.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.media.Foto;

import java.util.ArrayList;

/**
 * Common part of restaurants and lodgings: id, name, position and photos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Business implements Parcelable {

	private int id;

	@JsonProperty("name")
	private String nombre;

	@JsonProperty("lat")
	private double latitud;

	@JsonProperty("lng")
	private double longitud;

	/**
	 * Starts empty, so a business sent without photos still has a list to count.
	 */
	@JsonProperty("photos")
	private ArrayList<Foto> fotos = new ArrayList<>();

	public Business() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public double getLatitud() {
		return latitud;
	}

	public double getLongitud() {
		return longitud;
	}

	public ArrayList<Foto> getFotos() {
		return fotos;
	}

	/**
	 * Equal ids mean the same business whatever the subclass, so a plain Business probe carrying
	 * only the id finds a Restaurante or an Alojamiento in a list.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Business)) return false;
		return id == ((Business) o).id;
	}

	@Override
	public int hashCode() {
		// Matches equals: objects equal by id get the same hash. For example, id 42 hashes to 42
		// in a HashSet of any subclass.
		return id;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Subclasses write their own fields after these (see Restaurante, Alojamiento).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in Business(Parcel) exactly, because a Parcel has no
		// keys. Moving one line would shift every later value.
		dest.writeInt(this.id);
		dest.writeString(this.nombre);
		dest.writeDouble(this.latitud);
		dest.writeDouble(this.longitud);
		dest.writeTypedList(this.fotos);
	}

	protected Business(Parcel in) {
		this.id = in.readInt();
		this.nombre = in.readString();
		this.latitud = in.readDouble();
		this.longitud = in.readDouble();
		// If a null list was written, createTypedArrayList gives null back, so the empty-list
		// default from the field initializer is not restored here.
		this.fotos = in.createTypedArrayList(Foto.CREATOR);
	}

	/**
	 * Always builds a plain Business. A subclass needs its own CREATOR to come back from a Parcel
	 * as itself.
	 */
	public static final Parcelable.Creator<Business> CREATOR = new Parcelable.Creator<Business>() {
		public Business createFromParcel(Parcel source) {
			return new Business(source);
		}

		public Business[] newArray(int size) {
			return new Business[size];
		}
	};
}
