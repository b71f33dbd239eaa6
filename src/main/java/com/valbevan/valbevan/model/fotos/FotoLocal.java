/*
 * Represents one local image or video file by id, name and path, plus creation and modification
 * times and an orientation in degrees. Identity is the path compared without regard to case, in
 * both equals and hashCode. rotate steps orientation through a fixed four-value cycle, and the
 * file-type checks look only at the path. It is Parcelable, with all six fields written and read
 * in one order.
 */
package com.valbevan.valbevan.model.fotos;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FotoLocal implements Parcelable {

    private long id;

    private String name;

    private String path;

    private long fechaCreacion;

    private long fechaModificacion;

    /**
     * Degrees, normally one of ROTATION_ORDER's values. It starts at 0 because neither constructor
     * sets it.
     */
    private int orientation;

    private static final List<Integer> ROTATION_ORDER = Arrays.asList(0, -90, -180, -270);



    public FotoLocal(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public FotoLocal(long id, String name, String path, long fechaCreacion, long fechaModificacion) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.fechaCreacion = fechaCreacion;
        this.fechaModificacion = fechaModificacion;
    }

    public long getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(long fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public long getFechaModificacion() {
        return fechaModificacion;
    }

    public long getId() {
        return id;
    }

    public void setFechaModificacion(long fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrientation() {
        return orientation;
    }

    public void resetOrientation(){
        orientation = ROTATION_ORDER.get(0);
    }

    /**
     * Moves to the next entry and wraps: 0 to -90, -90 to -180, and -270 back to 0. A value not in
     * the list gives index -1, which increments to 0, so orientation becomes 0.
     */
    public void rotate(){
        int index = ROTATION_ORDER.indexOf(orientation);
        orientation = ROTATION_ORDER.get(++index >= ROTATION_ORDER.size() ? 0 : index);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // The other photo's path must be non-null, while a null path on this side just compares
        // unequal.
        FotoLocal foto = (FotoLocal) obj;
        return  foto.getPath().equalsIgnoreCase(getPath());
    }

    @Override
    public int hashCode() {
        // Same case-insensitive path as equals.
        return path != null ? path.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    public boolean isGifFormat(){
        // Takes the text after the last dot: "a/b.GIF" gives "GIF", so the result is true. With no
        // dot, lastIndexOf is -1 and the whole path is compared.
        String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
        return extension.equalsIgnoreCase("gif");
    }

    public boolean isVideoFormat(){
        // The guess comes from the file name alone, and a null result counts as not video.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.fechaCreacion);
        dest.writeLong(this.fechaModificacion);
        dest.writeInt(this.orientation);
    }

    protected FotoLocal(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.path = in.readString();
        this.fechaCreacion = in.readLong();
        this.fechaModificacion = in.readLong();
        this.orientation = in.readInt();
    }

    public static final Creator<FotoLocal> CREATOR = new Creator<FotoLocal>() {
        @Override
        public FotoLocal createFromParcel(Parcel source) {
            return new FotoLocal(source);
        }

        @Override
        public FotoLocal[] newArray(int size) {
            return new FotoLocal[size];
        }
    };
}
