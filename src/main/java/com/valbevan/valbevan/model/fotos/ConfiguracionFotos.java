/*
 * Holds settings for choosing photos: title and tutorial string resources, how many photos may be
 * chosen, camera, rotation and forced multi-select flags, and which photos start selected. Callers
 * get an instance from newBuilder(), chain the setters and call build(), which copies each builder
 * field. The object stays mutable through its own setters. It is Parcelable, writing ints, a typed
 * list and booleans as single bytes, and the reading constructor must follow the same order.
 */
package com.valbevan.valbevan.model.fotos;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

import java.util.ArrayList;

public class ConfiguracionFotos implements Parcelable {

    /**
     * String resource id used as the title; the builder defaults it to R.string.anadir_fotos.
     */
    @StringRes
    private int titulo;

    /**
     * Upper bound on chosen photos, which also decides permiteModoMultiple. The builder leaves it
     * at 0 unless setMaxFotos is called.
     */
    private int maxFotos;

    private boolean camara;

    /**
     * String resource id of a tutorial, with 0 meaning none; debeMostrarTutorial tests exactly
     * that.
     */
    @StringRes
    private int tutorial;

    /**
     * The constructor, builder and setter all store this list by reference, so later changes to
     * the caller's list show here. It may be null.
     */
    private ArrayList<Foto> seleccionadas;

    private boolean mostrarMaximoAlcazando;

    private boolean esconderTamTotal;

    private boolean forzarModoMultiple;

    private boolean permitirRotacion;

    private ConfiguracionFotos(Builder builder) {
        this.titulo = builder.titulo;
        this.camara = builder.camara;
        this.tutorial = builder.tutorial;
        this.seleccionadas = builder.seleccionadas;
        this.maxFotos = builder.maxFotos;
        this.mostrarMaximoAlcazando = builder.mostrarMaximoAlcazando;
        this.esconderTamTotal = builder.esconderTamTotal;
        this.forzarModoMultiple = builder.forzarModoMultiple;
        this.permitirRotacion = builder.permitirRotacion;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isPermitirRotacion() {
        return permitirRotacion;
    }

    /**
     * True only above one: maxFotos 1 or the builder's default 0 both give false, while 2 gives
     * true. forzarModoMultiple is a separate flag and is not considered here.
     */
    public boolean permiteModoMultiple() {
        return maxFotos > 1;
    }

    public boolean isForzarModoMultiple() {
        return forzarModoMultiple;
    }

    public void  setTitulo(@StringRes int titulo){
        this.titulo = titulo;
    }

    public void setMaxFotos(int maxFotos) {
        this.maxFotos = maxFotos;
    }

    public void setCamara(boolean camara) {
        this.camara = camara;
    }

    public void setTutorial(@StringRes int tutorial) {
        this.tutorial = tutorial;
    }

    public boolean isEsconderTamTotal() {
        return esconderTamTotal;
    }

    public void setEsconderTamTotal(boolean esconderTamTotal) {
        this.esconderTamTotal = esconderTamTotal;
    }

    public boolean isMostrarMaximoAlcazando() {
        return mostrarMaximoAlcazando;
    }

    public void setMostrarMaximoAlcazando(boolean mostrarMaximoAlcazando) {
        this.mostrarMaximoAlcazando = mostrarMaximoAlcazando;
    }

    public boolean debeMostrarTutorial(){
        return tutorial != 0;
    }

    public int getMaxFotos() {
        return maxFotos;
    }

    public ArrayList<Foto> getSeleccionadas() {
        return seleccionadas;
    }

    public int getTitulo() {
        return titulo;
    }

    public boolean isCamara() {
        return camara;
    }

    public int getTutorial() {
        return tutorial;
    }

    /**
     * Null and an empty list both count as no selection.
     */
    public boolean tieneImagenesSeleccionadas(){
        return seleccionadas != null && seleccionadas.size() > 0;
    }

    public void setSeleccionadas(ArrayList<Foto> seleccionadas) {
        this.seleccionadas = seleccionadas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the parcel layout; booleans go out as bytes of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.titulo);
        dest.writeInt(this.maxFotos);
        dest.writeByte(this.camara ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tutorial);
        dest.writeTypedList(this.seleccionadas);
        dest.writeByte(this.mostrarMaximoAlcazando ? (byte) 1 : (byte) 0);
        dest.writeByte(this.esconderTamTotal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forzarModoMultiple ? (byte) 1 : (byte) 0);
        dest.writeByte(this.permitirRotacion ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the same order as writeToParcel. Any byte other than 0 reads back as true.
     */
    protected ConfiguracionFotos(Parcel in) {
        this.titulo = in.readInt();
        this.maxFotos = in.readInt();
        this.camara = in.readByte() != 0;
        this.tutorial = in.readInt();
        this.seleccionadas = in.createTypedArrayList(Foto.CREATOR);
        this.mostrarMaximoAlcazando = in.readByte() != 0;
        this.esconderTamTotal = in.readByte() != 0;
        this.forzarModoMultiple = in.readByte() != 0;
        this.permitirRotacion = in.readByte() != 0;
    }

    public static final Creator<ConfiguracionFotos> CREATOR = new Creator<ConfiguracionFotos>() {
        @Override
        public ConfiguracionFotos createFromParcel(Parcel source) {
            return new ConfiguracionFotos(source);
        }

        @Override
        public ConfiguracionFotos[] newArray(int size) {
            return new ConfiguracionFotos[size];
        }
    };

    /**
     * Defaults are R.string.anadir_fotos as the title, camera on, rotation on, no tutorial, no
     * preselection, maxFotos 0 and the other flags off. Each setter returns this for chaining.
     * build() can be called more than once, and the configurations it yields share the same
     * seleccionadas list.
     */
    public static final class Builder {
        private int titulo = R.string.anadir_fotos;
        private boolean camara = true;
        private int tutorial;
        private ArrayList<Foto> seleccionadas;
        /**
         * maxFotos, esconderTamTotal and permitirRotacion are public, so they can also be set
         * directly without the chaining setters.
         */
        public int maxFotos;
        private boolean mostrarMaximoAlcazando;
        public boolean esconderTamTotal;
        private boolean forzarModoMultiple;
        public boolean permitirRotacion = true;

        private Builder() {
        }

        public Builder setTitulo(@StringRes int titulo) {
            this.titulo = titulo;
            return this;
        }

        public Builder setForzarModoMultiple(boolean forzarModoMultiple) {
            this.forzarModoMultiple = forzarModoMultiple;
            return this;
        }

        public Builder setCamara(boolean camara) {
            this.camara = camara;
            return this;
        }

        public Builder setTutorial(@StringRes int tutorial) {
            this.tutorial = tutorial;
            return this;
        }

        public Builder setSeleccionadas(ArrayList<Foto> seleccionadas) {
            this.seleccionadas = seleccionadas;
            return this;
        }

        public Builder setMaxFotos(int maxFotos) {
            this.maxFotos = maxFotos;
            return this;
        }

        public Builder setMostrarMaximoAlcazando(boolean mostrarMaximoAlcazando) {
            this.mostrarMaximoAlcazando = mostrarMaximoAlcazando;
            return this;
        }

        public Builder setEsconderTamTotal(boolean esconderTamTotal) {
            this.esconderTamTotal = esconderTamTotal;
            return this;
        }

        public Builder setPermitirRotacion(boolean permitirRotacion) {
            this.permitirRotacion = permitirRotacion;
            return this;
        }

        public ConfiguracionFotos build() {
            return new ConfiguracionFotos(this);
        }
    }
}
