/*
 * Jackson reads a map point from JSON: name, lat, lng, icon and category, plus placeId under its
 * field name. The point is parcelled by writing and reading its fields in one fixed order.
 * Identity rests on the place id when there is one, else on exact coordinates, and hashCode
 * follows the same split, so Places work as keys and in equals-based lookups such as the map's
 * highlight. iconoRes is set only in code; it travels in the parcel but never in JSON.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A point shown on the map: name, coordinates, an optional place id and the marker icon. Guide
 * entries (Entrada) and explorer places (GoazPlace) are Places too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Parcelable {

	@JsonProperty("name")
	private String nombre;

	@JsonProperty("lat")
	private double latitud;

	@JsonProperty("lng")
	private double longitud;

	private String placeId;

	@JsonProperty("icon")
	private String icono;

	@JsonProperty("category")
	private String categoria;

	/**
	 * Local marker drawable, used when there is no icon URL. Never read from JSON.
	 */
	@JsonIgnore
	private int iconoRes;

	public Place() {
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public double getLatitud() {
		return latitud;
	}

	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}

	public double getLongitud() {
		return longitud;
	}

	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	/**
	 * Null and empty both count as having no id.
	 */
	public boolean tienePlaceId() {
		return !TextUtils.isEmpty(placeId);
	}

	public String getIcono() {
		return icono;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public int getIconoRes() {
		return iconoRes;
	}

	public void setIconoRes(@DrawableRes int iconoRes) {
		this.iconoRes = iconoRes;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public boolean tieneCategoria() {
		return !TextUtils.isEmpty(categoria);
	}

	/**
	 * Any two Places (whatever their subclass) are equal when either has a place id and the ids
	 * match, or when neither has one and the coordinates match. So a marker built again from the
	 * same business or point finds the one already on the map. Entrada narrows this to its id when
	 * both sides are entries.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Place)) return false;
		Place place = (Place) o;
		// For example, id x at (1,2) equals id x at (3,4). A place without an id at (1,2) does not
		// equal id x at (1,2), because TextUtils.equals(null, x) is false.
		if (tienePlaceId() || place.tienePlaceId()) {
			return TextUtils.equals(placeId, place.placeId);
		}
		// Double.compare is exact: 0.0 and -0.0 differ, and NaN equals NaN.
		return Double.compare(latitud, place.latitud) == 0 && Double.compare(longitud, place.longitud) == 0;
	}

	@Override
	public int hashCode() {
		if (tienePlaceId()) {
			// With an id, the hash ignores the coordinates, as equals does, so equal ids give
			// equal hashes.
			return placeId.hashCode();
		}
		// The bits of both coordinates are mixed, and the 64-bit result is folded to 32 bits the
		// way Long.hashCode does it.
		long bits = Double.doubleToLongBits(latitud) * 31 + Double.doubleToLongBits(longitud);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	/**
	 * Subclasses write their own fields after these, and read them back after super(in).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Place(Parcel) must read the fields in this exact order, so a new field needs a line in
		// both places.
		dest.writeString(this.nombre);
		dest.writeDouble(this.latitud);
		dest.writeDouble(this.longitud);
		dest.writeString(this.placeId);
		dest.writeString(this.icono);
		dest.writeString(this.categoria);
		dest.writeInt(this.iconoRes);
	}

	protected Place(Parcel in) {
		this.nombre = in.readString();
		this.latitud = in.readDouble();
		this.longitud = in.readDouble();
		this.placeId = in.readString();
		this.icono = in.readString();
		this.categoria = in.readString();
		this.iconoRes = in.readInt();
	}

	/**
	 * Always builds a plain Place, so a subclass needs its own CREATOR to be read back as itself.
	 */
	public static final Creator<Place> CREATOR = new Creator<Place>() {
		@Override
		public Place createFromParcel(Parcel source) {
			return new Place(source);
		}

		@Override
		public Place[] newArray(int size) {
			return new Place[size];
		}
	};
}
