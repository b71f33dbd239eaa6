/*
 * Models a folder of local photos that can be passed between Android components as a Parcelable.
 * Images are kept in a list that starts out null, so crearImagenes or setImagenes must run before
 * either addImagen overload. Every add also raises fechaModificacion to the newest file timestamp
 * seen. writeToParcel and the Parcel constructor handle the same five fields in the same order.
 */
package com.valbevan.valbevan.model.fotos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

/**
 * A folder of local photos. Two folders are equal when either their id (when set, nonzero) or
 * their name matches.
 */
public class Carpeta implements Parcelable {


    private String nombre;

    /**
     * Null after the name or id constructors. tieneImagenes treats null and empty alike, but
     * getImagen, getNumeroImagenes and the add methods do not.
     */
    private ArrayList<FotoLocal> imagenes;

    /**
     * Latest lastModified of the added files. Adds only ever raise it, though the setter can
     * overwrite it.
     */
    private long fechaModificacion;

    private FotoLocal thumbail;

    /**
     * Zero when unset, which equals treats as having no id.
     */
    private int id;

    public Carpeta(String nombre) {
        this.nombre = nombre;
    }

    public Carpeta(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public FotoLocal getThumbail() {
        return thumbail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbail(FotoLocal thumbail) {
        this.thumbail = thumbail;
    }


    public void crearImagenes(){
        imagenes = new ArrayList<>();
    }

    public void addImagen(FotoLocal imagen){
        imagenes.add(imagen);
        actualizarFechaModificacion(imagen);
    }

    public long getFechaModificacion() {
        return fechaModificacion;
    }

    public void setFechaModificacion(long fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void addImagen(int index, FotoLocal imagen){
        imagenes.add(index, imagen);
        actualizarFechaModificacion(imagen);
    }

    /**
     * File.lastModified gives 0 for a missing file, so such an image never changes the date. For
     * example, a current 500 and a file at 800 makes it 800, while a file at 300 leaves 500. A
     * null path throws, which is caught and printed.
     */
    private void actualizarFechaModificacion(FotoLocal imagen){
        try {
            File archivo = new File(imagen.getPath());
            long fechaArchivo = archivo.lastModified();
            if (fechaArchivo > fechaModificacion){
                fechaModificacion = fechaArchivo;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public FotoLocal getImagen(int index){
        return imagenes.get(index);
    }

    public String getNombre() {
        return nombre;
    }

    public boolean tieneImagenes(){
        return imagenes != null && imagenes.size() > 0;

    }

    /**
     * Path of the first image. The list must hold at least one, so check tieneImagenes first.
     */
    public String getImagen() {
        return imagenes.get(0).getPath();
    }

    public int getNumeroImagenes(){
        return imagenes.size();
    }


    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public ArrayList<FotoLocal> getImagenes() {
        return imagenes;
    }

    public void setImagenes(ArrayList<FotoLocal> imagenes) {
        this.imagenes = imagenes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Carpeta carpeta = (Carpeta) obj;
        // A folder made by name has id 0, and one made by id has no name: neither counts as a match.
        return  (id != 0 && id == carpeta.id) || (nombre != null && nombre.equals(carpeta.getNombre()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nombre);
        dest.writeTypedList(this.imagenes);
        dest.writeLong(this.fechaModificacion);
        dest.writeParcelable(this.thumbail, flags);
        dest.writeInt(this.id);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other corrupts
     * every later field.
     */
    protected Carpeta(Parcel in) {
        this.nombre = in.readString();
        this.imagenes = in.createTypedArrayList(FotoLocal.CREATOR);
        this.fechaModificacion = in.readLong();
        this.thumbail = in.readParcelable(FotoLocal.class.getClassLoader());
        this.id = in.readInt();
    }

    public static final Creator<Carpeta> CREATOR = new Creator<Carpeta>() {
        @Override
        public Carpeta createFromParcel(Parcel source) {
            return new Carpeta(source);
        }

        @Override
        public Carpeta[] newArray(int size) {
            return new Carpeta[size];
        }
    };
}
