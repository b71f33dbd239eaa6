/*
 * Groups tips into seven categories, one list per JSON key, and answers queries across them. Each
 * list stays null until JSON, a setter, the Parcel constructor or an add method fills it. The add
 * methods create the list on first use and, since Tip equality is by id, overwrite an existing tip
 * with the same id instead of adding a duplicate. getTipo, getTodos and getTotalSize walk the
 * categories in a fixed order, and destroy hands every list to CollectionsUtils.clean. The seven
 * lists are written to and read from a Parcel in one identical order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import goaz.social.CollectionsUtils;
import goaz.social.interfaces.GoazCleaning;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tips implements android.os.Parcelable, GoazCleaning {

    @JsonProperty("must")
    private ArrayList<Tip> imprescindibles;
    @JsonProperty("advice")
    private ArrayList<Tip> consejos;
    @JsonProperty("informative")
    private ArrayList<Tip> datosInformativos;
    @JsonProperty("personal")
    private ArrayList<Tip> comentarios;
    @JsonProperty("price")
    private ArrayList<Tip> precios;
    /**
     * Entries under "duration" are built as TipDuracion, so they keep their start and end values.
     */
    @JsonProperty("duration")
    private ArrayList<TipDuracion> duracion;
    @JsonProperty("phone")
    private ArrayList<Tip> telefono;

    public Tips() {
    }

    public void addConsejo(Tip tip) {
        // For example, adding a tip with id 5 to a list that already holds id 5 overwrites that
        // slot, so the position and list size stay the same. The same pattern is repeated in every
        // add method.
        if (consejos == null) consejos = new ArrayList<>();
        if (consejos.contains(tip)) {
            consejos.set(consejos.indexOf(tip), tip);
        } else {
            consejos.add(tip);
        }
    }

    public void addDatoInformativo(Tip tip) {
        if (datosInformativos == null) datosInformativos = new ArrayList<>();
        if (datosInformativos.contains(tip)) {
            datosInformativos.set(datosInformativos.indexOf(tip), tip);
        } else {
            datosInformativos.add(tip);
        }
    }

    public void addComentario(Tip tip) {
        if (comentarios == null) comentarios = new ArrayList<>();
        if (comentarios.contains(tip)) {
            comentarios.set(comentarios.indexOf(tip), tip);
        } else {
            comentarios.add(tip);
        }
    }

    /**
     * This method has package access, so only classes in this package can add durations through
     * it.
     */
    void addDuracion(TipDuracion tip) {
        if (duracion == null) duracion = new ArrayList<>();
        if (duracion.contains(tip)) {
            duracion.set(duracion.indexOf(tip), tip);
        } else {
            duracion.add(tip);
        }
    }

    public void addPrecio(Tip tip) {
        if (precios == null) precios = new ArrayList<>();
        if (precios.contains(tip)) {
            precios.set(precios.indexOf(tip), tip);
        } else {
            precios.add(tip);
        }
    }

    public void addTelefono(Tip tip) {
        if (telefono == null) telefono = new ArrayList<>();
        if (telefono.contains(tip)) {
            telefono.set(telefono.indexOf(tip), tip);
        } else {
            telefono.add(tip);
        }
    }

    public void addImprescindible(Tip tip) {
        if (imprescindibles == null) imprescindibles = new ArrayList<>();
        if (imprescindibles.contains(tip)) {
            imprescindibles.set(imprescindibles.indexOf(tip), tip);
        } else {
            imprescindibles.add(tip);
        }
    }

    @Override
    public void destroy() {
        CollectionsUtils.clean(imprescindibles);
        CollectionsUtils.clean(consejos);
        CollectionsUtils.clean(datosInformativos);
        CollectionsUtils.clean(comentarios);
        CollectionsUtils.clean(precios);
        CollectionsUtils.clean(duracion);
        CollectionsUtils.clean(telefono);
    }

    public ArrayList<Tip> getConsejos() {
        return this.consejos;
    }

    @Nullable
    public String getTipo(Tip tip) {
        // The first list holding an equal tip decides the result, so an id present in two
        // categories reports the one checked earlier, e.g. "must" before "personal". The method
        // returns null when no list holds the tip. Because equals compares classes, a plain Tip
        // never matches an entry of the duration list.
        if (tieneImprescindibles() && imprescindibles.contains(tip)) {
            return Tip.TIPO.IMPRESCINDIBLE;
        }
        if (tieneComentarios() && comentarios.contains(tip)) {
            return Tip.TIPO.COMENTARIO_PERSONAL;
        }
        if (tieneConsejos() && consejos.contains(tip)) {
            return Tip.TIPO.CONSEJO;
        }
        if (tieneDatosInformativos() && datosInformativos.contains(tip)) {
            return Tip.TIPO.DATO_INFORMATIVO;
        }
        if (tienePrecio() && precios.contains(tip)) {
            return Tip.TIPO.PRECIO;
        }
        if (tieneDuracion() && duracion.contains(tip)) {
            return Tip.TIPO.DURACION;
        }
        if (tieneTelefono() && telefono.contains(tip)) {
            return Tip.TIPO.TELEFONO;
        }
        return null;
    }

    public ArrayList<Tip> getTelefono() {
        return telefono;
    }

    public void setTelefono(ArrayList<Tip> telefono) {
        this.telefono = telefono;
    }

    public int getNumeroComentarios() {
        // A null list counts as 0, so callers need no null check. The other count methods follow
        // the same rule.
        return comentarios != null ? comentarios.size() : 0;
    }

    public int getNumeroDatosInformativos() {
        return datosInformativos != null ? datosInformativos.size() : 0;
    }

    public int getNumeroConsejos() {
        return consejos != null ? consejos.size() : 0;
    }

    public int getNumeroPrecios() {
        return precios != null ? precios.size() : 0;
    }

    public int getNumeroDuracion() {
        return duracion != null ? duracion.size() : 0;
    }

    /**
     * Each call builds a new list in the order must, personal, informative, advice, price,
     * duration, phone. A tip present in several categories appears once per category.
     */
    public ArrayList<Tip> getTodos() {
        ArrayList<Tip> todos = new ArrayList<>();
        if (tieneImprescindibles()) todos.addAll(imprescindibles);
        if (tieneComentarios()) todos.addAll(comentarios);
        if (tieneDatosInformativos()) todos.addAll(datosInformativos);
        if (tieneConsejos()) todos.addAll(consejos);
        if (tienePrecio()) todos.addAll(precios);
        if (tieneDuracion()) todos.addAll(duracion);
        if (tieneTelefono()) todos.addAll(telefono);
        return todos;
    }

    /**
     * This sums the same lists that getTodos copies, so it always equals getTodos().size().
     */
    public int getTotalSize() {
        int total = 0;
        if (tieneImprescindibles()) total += imprescindibles.size();
        if (tieneComentarios()) total += comentarios.size();
        if (tieneDatosInformativos()) total += datosInformativos.size();
        if (tieneConsejos()) total += consejos.size();
        if (tienePrecio()) total += precios.size();
        if (tieneDuracion()) total += duracion.size();
        if (tieneTelefono()) total += telefono.size();
        return total;
    }

    public void removeComentario(Tip tip) {
        // remove(Object) drops the first element that is equal by id. When the tip is absent, the
        // contains check leaves the list untouched.
        if (comentarios.contains(tip)) {
            comentarios.remove(tip);
        }
    }

    public void removeConsejo(Tip tip) {
        if (consejos.contains(tip)) {
            consejos.remove(tip);
        }
    }

    public void removeDatoInformativo(Tip tip) {
        if (datosInformativos.contains(tip)) {
            datosInformativos.remove(tip);
        }
    }

    public void removePrecio(Tip tip) {
        if (precios.contains(tip)) {
            precios.remove(tip);
        }
    }

    /**
     * The argument is typed as Tip, but only a TipDuracion can equal an entry here, since equality
     * also compares classes.
     */
    public void removeDuracion(Tip tip) {
        if (duracion.contains(tip)) {
            duracion.remove(tip);
        }
    }

    public void removeTelefono(Tip tip) {
        if (telefono.contains(tip)) {
            telefono.remove(tip);
        }
    }

    public void removeImprescindible(Tip tip) {
        if (imprescindibles.contains(tip)) {
            imprescindibles.remove(tip);
        }
    }

    public ArrayList<Tip> getImprescindibles() {
        return imprescindibles;
    }

    public void setImprescindibles(ArrayList<Tip> imprescindibles) {
        this.imprescindibles = imprescindibles;
    }

    public void setConsejos(ArrayList<Tip> consejos) {
        this.consejos = consejos;
    }

    public ArrayList<Tip> getDatosInformativos() {
        return datosInformativos;
    }

    public ArrayList<TipDuracion> getDuracion() {
        return duracion;
    }

    public void setDuracion(ArrayList<TipDuracion> duracion) {
        this.duracion = duracion;
    }

    public void setDatosInformativos(ArrayList<Tip> datosInformativos) {
        this.datosInformativos = datosInformativos;
    }

    public ArrayList<Tip> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Tip> comentarios) {
        this.comentarios = comentarios;
    }

    public ArrayList<Tip> getPrecios() {
        return precios;
    }

    public void setPrecios(ArrayList<Tip> precios) {
        this.precios = precios;
    }

    // COMPROBACIONES SOBRE TIPS

    public boolean tienePrecio() {
        return precios != null && precios.size() > 0;
    }

    public boolean tieneDuracion() {
        return duracion != null && duracion.size() > 0;
    }

    /**
     * This check is private but feeds getTipo, getTodos, getTotalSize and tieneTips like the
     * public checks.
     */
    private boolean tieneTelefono() {
        return telefono != null && telefono.size() > 0;
    }

    public boolean tieneDatosInformativos() {
        return datosInformativos != null && datosInformativos.size() > 0;
    }

    public boolean tieneImprescindibles() {
        return imprescindibles != null && imprescindibles.size() > 0;
    }

    public boolean tieneComentarios() {
        return comentarios != null && comentarios.size() > 0;
    }

    public boolean tieneConsejos() {
        return consejos != null && consejos.size() > 0;
    }

    /**
     * True when at least one of the seven lists is non-null and non-empty.
     */
    public boolean tieneTips() {
        return tieneImprescindibles() || tieneConsejos() || tieneDatosInformativos() || tieneComentarios() || tienePrecio() || tieneDuracion() || tieneTelefono();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read the lists in exactly this order and with matching
        // creators, or the lists will be read into the wrong fields.
        dest.writeTypedList(this.imprescindibles);
        dest.writeTypedList(this.consejos);
        dest.writeTypedList(this.datosInformativos);
        dest.writeTypedList(this.comentarios);
        dest.writeTypedList(this.precios);
        dest.writeTypedList(this.duracion);
        dest.writeTypedList(this.telefono);
    }

    protected Tips(Parcel in) {
        // writeTypedList records a null list as null, so a list that was null before parceling
        // comes back null rather than empty.
        this.imprescindibles = in.createTypedArrayList(Tip.CREATOR);
        this.consejos = in.createTypedArrayList(Tip.CREATOR);
        this.datosInformativos = in.createTypedArrayList(Tip.CREATOR);
        this.comentarios = in.createTypedArrayList(Tip.CREATOR);
        this.precios = in.createTypedArrayList(Tip.CREATOR);
        // The duration list alone is read with TipDuracion.CREATOR, which restores start and end
        // after the inherited fields.
        this.duracion = in.createTypedArrayList(TipDuracion.CREATOR);
        this.telefono = in.createTypedArrayList(Tip.CREATOR);
    }

    public static final Parcelable.Creator<Tips> CREATOR = new Parcelable.Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel source) {
            return new Tips(source);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };
}
