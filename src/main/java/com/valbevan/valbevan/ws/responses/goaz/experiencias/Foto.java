/*
 * Models a photo that either comes from the server through Jackson or Gson or is picked locally
 * for upload, and is passed between components as a Parcelable. Server fields (ids, timestamps,
 * URLs, description and text) are mapped from JSON. Upload state (local file, size, progress,
 * status and rotation) is ignored by Jackson but still parceled. Equality checks id first and
 * mediaId second, rotate steps through ROTATION_ORDER, and tieneCambios compares this photo
 * against another one field by field.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Clase que representa una Foto</p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Foto implements Parcelable {
    /**
     * Orden de rotación: se empieza en 0 y en cada giro se restan 90 grados,
     * volviendo a 0 tras -270
     */
    private static final List<Integer> ROTATION_ORDER = Arrays.asList(0, -90,
            -180, -270);

    /**
     * <p>Estados posibles de la foto</p>
     */
    public interface EstadoFoto {
        /**
         * These are the values stored in estadoFoto; isOmitida tests for OMITIDA.
         */
        int ESPERANDO = 0;
        int SUBIENDO = 1;
        int HECHO = 2;
        int ERROR = 3;
        int OMITIDA = 4;
    }

    private int id;
    private int mediaId;
    @JsonProperty("createdAt") @SerializedName("createdAt")
    private long fechaCreacion;
    @JsonProperty("updatedAt") @SerializedName("updatedAt")
    private long fechaActualizacion;
    /**
     * Jackson accepts either "thumbnail" or "photoMediumResURL" for this field, and either
     * "original" or "photoHiResURL" for the next one.
     */
    @JsonAlias({"thumbnail","photoMediumResURL"})
    private String thumbnail;
    @JsonAlias({"original","photoHiResURL"})
    private String original;
    @JsonProperty("description") @SerializedName("description")
    private String descripcion;
    /**
     * Gson reads only "text", while Jackson also accepts "title".
     */
    @SerializedName("text")
    @JsonAlias({"text","title"})
    private String texto;

    /**
     * The fields from here down are never read from or written to JSON by Jackson, but they are
     * still kept when the object is parceled.
     */
    @JsonIgnore
    private File local;

    @JsonIgnore
    private long size;

    @JsonIgnore
    private boolean subida;

    @JsonIgnore
    private int porcentaje;

    @JsonIgnore
    private int estadoFoto;

    @JsonIgnore
    private int orientation;

    public Foto() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Foto foto = (Foto) o;

        // Ids decide only when both are non-zero; otherwise mediaId is tried under the same rule.
        // Two distinct instances with neither pair set are never equal. For example, id 5 against
        // id 0, with both mediaIds at 0, gives false.
        if (id != 0 && foto.id != 0) {
            return id == foto.id;
        }

        if (mediaId != 0 && foto.mediaId != 0) {
            return mediaId == foto.mediaId;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal photos may match on id or on mediaId alone, so no field gives them a common hash.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public long getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(long fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public long getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(long fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public File getLocal() {
        return local;
    }

    public void setLocal(File local) {
        this.local = local;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSubida() {
        return subida;
    }

    public void setSubida(boolean subida) {
        this.subida = subida;
    }

    public int getPorcentaje() {
        return porcentaje;
    }

    public void setPorcentaje(int porcentaje) {
        this.porcentaje = porcentaje;
    }

    public boolean isLocal() {
        // True once a local file is set, whether or not the server fields are filled.
        return local != null;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void resetOrientation() {
        // Goes back to the first angle of ROTATION_ORDER, which is 0.
        orientation = ROTATION_ORDER.get(0);
    }

    public void rotate() {
        //Se busca la posición actual de la orientacion
        int position = ROTATION_ORDER.indexOf(orientation);

        //Se le suma a la posicion
        int newPosition = position + 1;

        // Wraps past the last angle: -270 is at index 3, the next index is 4, and that goes back
        // to 0. An orientation not in the list makes indexOf return -1, so newPosition is 0 and
        // the angle also becomes 0.
        if (newPosition >= ROTATION_ORDER.size()) {
            newPosition = 0;
        }

        //Obteniendo el nuevo angulo basado en la posicion del listado
        orientation = ROTATION_ORDER.get(newPosition);
    }

    @Override
    public String toString() {
        // Prints only id and thumbnail.
        return "Foto{" +
                "id=" + id +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public boolean tieneDescripcion() {
        return !TextUtils.isEmpty(descripcion);
    }

    /**
     * Reports whether the argument differs from this photo. A different fechaActualizacion counts
     * as a change at once; after that, descripcion and texto are compared. Null and empty strings
     * count as equal, and text is compared without regard to case, so "Playa" against "playa" is
     * no change. A null argument throws inside the try, and the catch returns true, so it is
     * treated as changed.
     */
    public boolean tieneCambios(Foto foto) {
        try {
            if (fechaActualizacion != foto.fechaActualizacion) {
                return true;
            }

            // Entered only when at least one side has a description. The two checks below handle
            // the cases where one side is empty, so the final comparison only ever sees two
            // non-empty strings.
            if (!TextUtils.isEmpty(this.descripcion) || !TextUtils.isEmpty(foto.getDescripcion())) {
                if (TextUtils.isEmpty(this.descripcion) && !TextUtils.isEmpty(foto.getDescripcion())) {
                    return true;
                }

                if (!TextUtils.isEmpty(this.descripcion) && TextUtils.isEmpty(foto.getDescripcion())) {
                    return true;
                }

                if (!this.descripcion.equalsIgnoreCase(foto.getDescripcion())) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(this.texto) || !TextUtils.isEmpty(foto.getTexto())) {
                if (TextUtils.isEmpty(this.texto) && !TextUtils.isEmpty(foto.getTexto())) {
                    return true;
                }

                if (!TextUtils.isEmpty(this.texto) && TextUtils.isEmpty(foto.getTexto())) {
                    return true;
                }

                // Both texts are non-empty here, so this comparison is the result of the whole
                // method.
                return !this.texto.equalsIgnoreCase(foto.getTexto());
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean tieneTexto() {
        return !TextUtils.isEmpty(texto);
    }

    public int getEstadoFoto() {
        return estadoFoto;
    }

    public void setEstadoFoto(int estadoFoto) {
        this.estadoFoto = estadoFoto;
    }

    public boolean isOmitida() {
        return estadoFoto == EstadoFoto.OMITIDA;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field by
        // field.
        dest.writeInt(this.id);
        dest.writeInt(this.mediaId);
        dest.writeLong(this.fechaCreacion);
        dest.writeLong(this.fechaActualizacion);
        dest.writeString(this.thumbnail);
        dest.writeString(this.original);
        dest.writeString(this.descripcion);
        dest.writeString(this.texto);
        // File is Serializable, so the local path is parceled through Java serialization, and a
        // null file stays null.
        dest.writeSerializable(this.local);
        dest.writeLong(this.size);
        // The boolean is packed into one byte, 1 for true, and read back as true for any non-zero
        // value.
        dest.writeByte(this.subida ? (byte) 1 : (byte) 0);
        dest.writeInt(this.porcentaje);
        dest.writeInt(this.estadoFoto);
        dest.writeInt(this.orientation);
    }

    protected Foto(Parcel in) {
        this.id = in.readInt();
        this.mediaId = in.readInt();
        this.fechaCreacion = in.readLong();
        this.fechaActualizacion = in.readLong();
        this.thumbnail = in.readString();
        this.original = in.readString();
        this.descripcion = in.readString();
        this.texto = in.readString();
        // The cast is needed because readSerializable returns a Serializable.
        this.local = (File) in.readSerializable();
        this.size = in.readLong();
        this.subida = in.readByte() != 0;
        this.porcentaje = in.readInt();
        this.estadoFoto = in.readInt();
        this.orientation = in.readInt();
    }

    public static final Creator<Foto> CREATOR = new Creator<Foto>() {
        @Override
        public Foto createFromParcel(Parcel source) {
            return new Foto(source);
        }

        @Override
        public Foto[] newArray(int size) {
            return new Foto[size];
        }
    };
}
