/*
 * An ordered list of regions in which the first entry is the main region that getRegion returns.
 * The later entries are joined into display text, with " > " in getDescripcion or ", " in
 * getDescripcionRegion, and contain runs a case-insensitive substring search over the names.
 */
package com.valbevan.valbevan.ws.responses.goaz.guardados;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Regiones extends ArrayList<Region> implements Serializable, Parcelable {

    private static final long serialVersionUID = 0L;

    /**
     * Returns true as soon as any name contains the sequence, ignoring case, so "mad" matches
     * "Madrid"; an empty list returns false.
     */
    public boolean contain(CharSequence sequence) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getNombre().toLowerCase().contains(sequence.toString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public String getDescripcion() {
        StringBuilder sb = new StringBuilder();
        // The loop starts at index 1 to skip the main region, so [A, B, C] gives "B > C", while a
        // list of zero or one entries gives "".
        for (int i = 1; i < size(); i++) {
            sb.append(get(i).getNombre());
            if (i < size() - 1) {
                sb.append(" > ");
            }
        }
        return sb.toString();
    }

    public String getDescripcionRegion() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < size(); i++) {
            sb.append(get(i).getNombre());
            if (i < size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public Region getRegion() {
        return get(0);
    }

    public Regiones() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Regiones(Parcel in) {
    }

    public static final Creator<Regiones> CREATOR = new Creator<Regiones>() {
        @Override
        public Regiones createFromParcel(Parcel source) {
            return new Regiones(source);
        }

        @Override
        public Regiones[] newArray(int size) {
            return new Regiones[size];
        }
    };
}
