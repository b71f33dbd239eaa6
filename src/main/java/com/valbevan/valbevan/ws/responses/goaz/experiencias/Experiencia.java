/*
 * Holds one experience as read from the web service: Jackson maps the JSON keys onto fields, and
 * Gson's names are set only on the title and the entry count. Entries live inside an ordered list
 * of groups, while a separate numeroEntradas counter tracks their total. addEntrada, deleteEntrada
 * and borrar change that counter only when the group reports success, and moverEntrada, addGrupo
 * and deleteGrupo leave it alone. Equality and hashing use only the id. Every field is written to
 * a Parcel and read back in one fixed order.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;
import com.google.gson.annotations.SerializedName;

import goaz.social.CollectionsUtils;
import goaz.social.interfaces.GoazCleaning;

import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped instead of making deserialization fail, so new server fields don't
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Experiencia implements Parcelable, GoazCleaning {

    /**
     * Has no annotation, so it binds to the JSON key "id". It is the only value used by equals and
     * hashCode.
     */
    private int id;

    @SerializedName("name")
    @JsonProperty("name")
    private String titulo;

    @JsonProperty("published")
    private boolean publicado;

    @JsonProperty("hidden")
    private boolean oculta;

    @JsonProperty("coverImages")
    private ArrayList<Foto> fotos;

    /**
     * Holds the server's count rather than one computed from the groups. tieneEntradas reads it,
     * and the entry add and delete methods adjust it.
     */
    @SerializedName("entriesCount")
    @JsonProperty("entriesCount")
    private int numeroEntradas;

    @JsonProperty("updatedAt")
    private long fechaActualizacion;

    @JsonProperty("groups")
    private ArrayList<Grupo> grupos;

    private Region region;

    @JsonProperty("dirty")
    private boolean borrador;

    @JsonProperty("storeItem")
    private String sku;

    @JsonProperty("groupable")
    private boolean grupable;

    @JsonProperty("map")
    private String capturaMapa;

    private boolean dePago;

    private String price;

    @JsonProperty("free")
    private boolean gratuita;

    @JsonProperty("freeUntil")
    private long gratuitaHasta;

    @JsonProperty("likes")
    private int numeroMeGustas;

    @JsonProperty("comments")
    private int numeroComentarios;

    @JsonProperty("likedByMe")
    private boolean meGusta;

    @JsonProperty("wished")
    private boolean guardado;

    @JsonProperty("ownFeedback")
    private FeedbackItem miFeedback;

    @JsonProperty("contentCounters")
    private Contadores contadores;

    private boolean premium;

    /**
     * Never read from JSON and only set locally, but it is still written to the Parcel, so it
     * survives passing between components.
     */
    @JsonIgnore
    private boolean cargado;

    @JsonProperty("publishable")
    private boolean publicable;

    @JsonProperty("buyed")
    private boolean comprada;

    @JsonProperty("sold")
    private boolean vendida;

    @JsonProperty("redeemable")
    private boolean canjeable;

    public boolean isCanjeable() {
        return canjeable;
    }

    public void setCanjeable(boolean canjeable) {
        this.canjeable = canjeable;
    }

    public String getPrice() {
        return price;
    }

    public boolean isOculta() {
        return oculta;
    }

    public void setOculta(boolean oculta) {
        this.oculta = oculta;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isPublicable() {
        return publicable;
    }

    public String getCapturaMapa() {
        return capturaMapa;
    }

    public void setCapturaMapa(String capturaMapa) {
        this.capturaMapa = capturaMapa;
    }

    public boolean isVendida() {
        return vendida;
    }

    public boolean isGratuita() {
        return gratuita;
    }

    public void setGratuita(boolean gratuita) {
        this.gratuita = gratuita;
    }

    public long getGratuitaHasta() {
        return gratuitaHasta;
    }

    public void setGratuitaHasta(long gratuitaHasta) {
        this.gratuitaHasta = gratuitaHasta;
    }

    public void setVendida(boolean vendida) {
        this.vendida = vendida;
    }

    public String getSku() {
        return sku;
    }

    public boolean isComprada() {
        return comprada;
    }

    /**
     * With zero or one group, any argument counts as first. Otherwise only index 0 matches, so a
     * group that isn't in the list (index -1) gives false.
     */
    public boolean isPrimerGrupo(Grupo grupo) {

        if (isGrupoUnico()) {
            return true;
        } else {
            return getGrupoIndice(grupo) == 0;
        }
    }

    public void setComprada(boolean comprada) {
        this.comprada = comprada;
    }

    public void setPublicable(boolean publicable) {
        this.publicable = publicable;
    }

    /**
     * A group arriving with a null entry list gets an empty one, so later calls on its entries
     * don't hit null. grupos must already be non-null, no duplicate check is made, and
     * numeroEntradas is not changed.
     */
    public void addGrupo(Grupo grupo) {
        if (grupo.getEntradas() == null) grupo.setEntradas(new ArrayList<Entrada>());
        grupos.add(grupo);
    }

    /**
     * Example: with groups [A, B, C], deleting B moves its entries into A and returns 1, and
     * deleting A moves them into B and returns 0. The group must be in the list and another group
     * must exist, because the neighbour is used without a null check.
     */
    public int deleteGrupo(Grupo grupo) {
        int index = grupos.indexOf(grupo);
        // Recoger el grupo anterior al eliminado y añadirle las entradas del eliminado, si el eliminado es el primero recoger el segundo.
        Grupo anterior = getGrupo(index == 0 ? 1 : index - 1);
        anterior.addEntradas(grupo.getEntradas());
        grupos.remove(index);
        return index;
    }

    /**
     * Finds the stored instance equal to the argument and copies only the name and description
     * onto it. The group must be present, because indexOf's -1 goes straight into get.
     */
    public void editGrupo(Grupo grupo) {
        Grupo existente = grupos.get(grupos.indexOf(grupo));
        existente.setNombre(grupo.getNombre());
        existente.setDescripcion(grupo.getDescripcion());
    }

    /**
     * Returns null when there are no groups or when the position is at or beyond the end of the
     * list.
     */
    public Grupo getGrupo(int posicion) {
        if (tieneGrupos() && posicion < grupos.size())
            return grupos.get(posicion);
        return null;
    }

    public int getGrupoIndice(Grupo grupo) {
        return grupos.indexOf(grupo);
    }

    /**
     * Returns the raw server flag whatever the group count, unlike isGrupableUx.
     */
    public boolean isGrupable() {
        return grupable;
    }

    /**
     * True for both zero and one group, because getNumeroGrupos reports 0 when the list is null.
     */
    public boolean isGrupoUnico() {
        return getNumeroGrupos() < 2;
    }

    public boolean isGrupableUx() {
        // Se considera grupable si y solo si tiene más de un grupo para mostrar en la UX
        return this.grupable && getNumeroGrupos() > 1;
    }

    /**
     * Takes the entry out of the first group that contains it, then adds it to the target group.
     * With no group of that id the entry stays where it is. The total entry count is left
     * untouched. Any exception is printed and swallowed, so the
     * caller gets no failure signal.
     */
    public void moverEntrada(Entrada entrada, int idGrupo) {
        try {
            // The lookup is by id, so the caller's group object doesn't need to be the stored
            // instance.
            Grupo destino = getGrupoById(idGrupo);
            if (destino == null) {
                return;
            }

            // Recorro los grupos y elimino la entrada solo de uno de ellos
            for (Grupo grupo : grupos) {
                // break stops after the first match, so if the entry is in several groups only one
                // copy is removed.
                if (grupo.contains(entrada)) {
                    grupo.delete(entrada);
                    break;
                }
            }

            // Runs even when no group held the entry, in which case the entry is only added here.
            destino.add(entrada);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a probe holding just the id and searches with indexOf. This finds a match only if
     * Grupo.equals treats groups with the same id as equal. grupos must be non-null.
     */
    @Nullable
    private Grupo getGrupoById(int idGrupo) {
        Grupo g = new Grupo();
        g.setId(idGrupo);
        int index = grupos.indexOf(g);
        if (index != -1) {
            return grupos.get(index);
        }
        return null;
    }

    public void setGrupable(boolean grupable) {
        this.grupable = grupable;
    }

    public int getNumeroGrupos() {
        // Reports 0 for a null list, so callers can compare the count without a null check.
        return tieneGrupos() ? grupos.size() : 0;
    }

    public Contadores getContadores() {
        return contadores;
    }

    public void setContadores(Contadores contadores) {
        this.contadores = contadores;
    }

    public int getNumeroMeGustas() {
        return numeroMeGustas;
    }

    public boolean isDePago() {
        return dePago;
    }

    public void setDePago(boolean dePago) {
        this.dePago = dePago;
    }

    public void setNumeroMeGustas(int numeroMeGustas) {
        this.numeroMeGustas = numeroMeGustas;
    }


    public boolean isCargado() {
        return cargado;
    }

    public void setCargado(boolean cargado) {
        this.cargado = cargado;
    }

    public boolean isBorrador() {
        return borrador;
    }

    public void setBorrador(boolean borrador) {
        this.borrador = borrador;
    }

    private Feedback feedback;

    public FeedbackItem getMiFeedback() {
        return miFeedback;
    }

    public void setMiFeedback(FeedbackItem miFeedback) {
        this.miFeedback = miFeedback;
    }

    private String url;


    public Experiencia(int id) {
        this.id = id;
    }

    public int getVecesGuardada() {
        return vecesGuardada;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("saveds")
    private int vecesGuardada;

    @JsonProperty("owner")
    private UsuarioBase propietario;

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public long getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(long fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    public ArrayList<Foto> getFotos() {
        return fotos;
    }

    public void setFotos(ArrayList<Foto> fotos) {
        this.fotos = fotos;
    }

    @JsonProperty("description")
    private String descripcion;
    @JsonProperty("locale")
    private String idioma;

    public UsuarioBase getPropietario() {
        return propietario;
    }

    public void setPropietario(UsuarioBase propietario) {
        this.propietario = propietario;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public boolean isPublicado() {
        return publicado;
    }

    public void setPublicado(boolean publicado) {
        this.publicado = publicado;
    }

    public ArrayList<Grupo> getGrupos() {
        return grupos;
    }

    public void setGrupos(ArrayList<Grupo> grupos) {
        this.grupos = grupos;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public boolean isPropia(int idUsuario) {
        // Gives false when there is no owner; otherwise compares the owner's getIdGoaz with the
        // given user id.
        return propietario != null && propietario.getIdGoaz() == idUsuario;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public ArrayList<Entrada> getEntradas() {
        // Devuelve todas las entradas de todos los grupos que tenga en un solo array
        ArrayList<Entrada> entradas = new ArrayList<>();
        // A null group list gives an empty result, and groups whose tieneEntradas is false are
        // skipped. The list is new on each call, so adding to or removing from it leaves the
        // groups unchanged.
        if (grupos != null) {
            for (Grupo grupo : grupos) {
                if (grupo.tieneEntradas()) {
                    entradas.addAll(grupo.getEntradas());
                }
            }
        }
        return entradas;
    }

    /**
     * Rebuilds the combined list on every call and counts the entries whose esCorrecta is true,
     * across all groups.
     */
    public int getNumeroEntradasCorrectas() {
        int num = 0;
        for (Entrada entrada : getEntradas()) {
            if (entrada.esCorrecta()) {
                num++;
            }
        }
        return num;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Compares only the id and requires the exact same class. Two copies with the same id but
     * different data are therefore equal, which is what list contains and indexOf lookups go by.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Experiencia that = (Experiencia) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals.
        return id;
    }

    public boolean tieneCapturaMapa() {
        return !TextUtils.isEmpty(capturaMapa);
    }

    public boolean tieneFeedback() {
        // The single | evaluates both getters. The result is true if either the count or the
        // average is positive, e.g. count 0 with average 3.5 gives true.
        return feedback != null && (feedback.getNumero() > 0 | feedback.getMedia() > 0);
    }

    public boolean tieneTitulo() {
        // Null, empty and exactly one space count as no title. Two spaces still count as a title.
        return !(TextUtils.isEmpty(titulo) || titulo.equals(" "));
    }

    public boolean tieneDescripcion() {
        return !(TextUtils.isEmpty(descripcion) || descripcion.equals(" "));
    }

    public boolean tieneEntradas() {
        // Reads the stored counter, not the groups, so it can disagree with getEntradas() when the
        // two are not kept in step.
        return numeroEntradas > 0;
    }

    public boolean tieneFotosPortada() {
        return fotos != null && fotos.size() > 0;
    }

    public Foto getFotoPortada() {
        // Throws on a null or empty photo list, so check tieneFotosPortada first. The index
        // overloads below index the same list.
        return fotos.get(0);
    }

    public Foto getFotoPortada(int index) {
        return fotos.get(index);
    }

    public Foto getFotoExperiencia(int index) {
        return fotos.get(index);
    }

    public int getNumeroFotos() {
        return fotos != null ? fotos.size() : 0;
    }

    public int getFeedbackSize() {
        return feedback != null ? feedback.getNumero() : 0;
    }

    public float getFeedbackMedia() {
        return feedback != null ? feedback.getMedia() : 0;
    }

    public Grupo getGrupoPrincipal() {
        // The first group is the main one. This throws when the list is empty or null, and
        // getGrupoPrincipalId and buscarEntrada inherit that.
        return grupos.get(0);
    }

    public int getNumeroEntradas() {
        return numeroEntradas;
    }

    public void setNumeroEntradas(int numeroEntradas) {
        this.numeroEntradas = numeroEntradas;
    }

    public int getGrupoPrincipalId() {
        return getGrupoPrincipal().getId();
    }

    public Entrada buscarEntrada(Entrada entrada) {
        // TODO Ahora siempre se buscará en el grupo principal, pero habrá que buscarla en el que toque
        return getGrupoPrincipal().buscarEntrada(entrada);
    }

    /**
     * Adds to the stored instance equal to the given group, and increments the total only when add
     * reports true. The group must be present in the list.
     */
    public void addEntrada(Grupo grupo, Entrada entrada) {
        Grupo g = grupos.get(grupos.indexOf(grupo));
        if (g.add(entrada)) {
            numeroEntradas++;
        }
    }

    public int deleteEntrada(Grupo grupo, Entrada entrada) {
        // Works on the passed group directly, not on the copy stored in grupos. Returns the
        // entry's position before removal, or -1 if it was absent. Example: with entries [x, y,
        // z], deleting y returns 1 and lowers the total by one.
        int posicion = grupo.getEntradas().indexOf(entrada);
        if (posicion == -1) {
            return posicion;
        }
        if (grupo.delete(entrada)) {
            numeroEntradas--;
        }
        return posicion;
    }

    public boolean borrar(int grupoId, Entrada entrada) {
        // Looks the group up by id. The result is false when no group has that id or when delete
        // reports no removal, and only a true result lowers the total.
        Grupo grupo = getGrupoById(grupoId);
        if (grupo == null) {
            return false;
        }
        boolean borrada = grupo.delete(entrada);
        if (borrada) {
            numeroEntradas--;
        }
        return borrada;
    }

    public boolean tieneRegion() {
        return region != null;
    }

    public boolean tieneGrupos() {
        return grupos != null && grupos.size() > 0;
    }


    public void borrarFoto(int idFoto) {
        try {
            // Builds an Imagen probe from the id and removes the first element that list equality
            // matches. Any exception is printed and swallowed.
            Imagen imagen = new Imagen(idFoto);
            if (fotos != null && fotos.contains(imagen)) {
                fotos.remove(imagen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isGuardado() {
        return guardado;
    }

    public void setGuardado(boolean guardado) {
        this.guardado = guardado;
    }

    public boolean tieneMiFeedback() {
        return miFeedback != null;
    }

    public void removeFoto(Foto foto) {
        // Removes only the first element equal to the argument. It does nothing when the list is
        // null or empty.
        if (tieneFotosPortada() && fotos.contains(foto)) {
            fotos.remove(foto);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void actualizarFoto(Foto foto, Foto nuevaFoto) {
        try {
            if (fotos.contains(foto)) {
                // Swaps the new photo in at the first equal position, so the order is kept. A null
                // list raises an exception that the catch prints and swallows.
                fotos.set(fotos.indexOf(foto), nuevaFoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean tieneFotos() {
        return fotos != null && fotos.size() > 0;
    }


    public boolean isMeGusta() {
        return meGusta;
    }

    public void setMeGusta(boolean meGusta) {
        this.meGusta = meGusta;
    }

    public int getNumeroComentarios() {
        return numeroComentarios;
    }

    public void setNumeroComentarios(int numeroComentarios) {
        this.numeroComentarios = numeroComentarios;
    }

    /**
     * No-argument constructor that lets Jackson create the instance before setting its fields. The
     * lists stay null until the JSON or a setter fills them.
     */
    public Experiencia() {

    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public void destroy() {
        CollectionsUtils.clean(fotos);
        CollectionsUtils.clean(grupos);
    }

    /**
     * Parcelable
     * ------------------
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeByte(this.guardado ? (byte) 1 : (byte) 0);
        dest.writeByte(this.meGusta ? (byte) 1 : (byte) 0);
        dest.writeInt(this.numeroMeGustas);
        dest.writeInt(this.numeroComentarios);
        dest.writeParcelable(this.propietario, flags);
        dest.writeString(this.titulo);
        dest.writeString(this.descripcion);
        dest.writeString(this.idioma);
        dest.writeByte(this.publicado ? (byte) 1 : (byte) 0);
        // writeTypedList accepts a null list and createTypedArrayList gives null back for it, so
        // null photo and group lists survive the round trip.
        dest.writeTypedList(this.fotos);
        dest.writeInt(this.numeroEntradas);
        dest.writeTypedList(this.grupos);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.region, flags);
        dest.writeLong(this.fechaActualizacion);
        dest.writeInt(this.vecesGuardada);
        dest.writeParcelable(this.feedback, flags);
        dest.writeParcelable(this.miFeedback, flags);
        dest.writeByte(this.borrador ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeByte(this.cargado ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dePago ? (byte) 1 : (byte) 0);
        dest.writeByte(this.grupable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.publicable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.comprada ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vendida ? (byte) 1 : (byte) 0);
        dest.writeString(this.sku);
        dest.writeString(this.capturaMapa);
        dest.writeString(this.price);
        dest.writeByte(this.oculta ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gratuita ? (byte) 1 : (byte) 0);
        dest.writeLong(this.gratuitaHasta);
        dest.writeParcelable(this.contadores, flags);
        dest.writeByte(this.canjeable ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same sequence that writeToParcel writes. Reading one value out of place would
     * shift every value that follows it.
     */
    protected Experiencia(Parcel in) {
        this.id = in.readInt();
        this.guardado = in.readByte() != 0;
        this.meGusta = in.readByte() != 0;
        this.numeroMeGustas = in.readInt();
        this.numeroComentarios = in.readInt();
        this.propietario = in.readParcelable(UsuarioBase.class.getClassLoader());
        this.titulo = in.readString();
        this.descripcion = in.readString();
        this.idioma = in.readString();
        this.publicado = in.readByte() != 0;
        // The element types come from Foto.CREATOR and Grupo.CREATOR, so those classes must be
        // Parcelable as well.
        this.fotos = in.createTypedArrayList(Foto.CREATOR);
        this.numeroEntradas = in.readInt();
        this.grupos = in.createTypedArrayList(Grupo.CREATOR);
        this.premium = in.readByte() != 0;
        this.region = in.readParcelable(Region.class.getClassLoader());
        this.fechaActualizacion = in.readLong();
        this.vecesGuardada = in.readInt();
        this.feedback = in.readParcelable(Feedback.class.getClassLoader());
        this.miFeedback = in.readParcelable(FeedbackItem.class.getClassLoader());
        this.borrador = in.readByte() != 0;
        this.url = in.readString();
        this.cargado = in.readByte() != 0;
        this.dePago = in.readByte() != 0;
        this.grupable = in.readByte() != 0;
        this.publicable = in.readByte() != 0;
        this.comprada = in.readByte() != 0;
        this.vendida = in.readByte() != 0;
        this.sku = in.readString();
        this.capturaMapa = in.readString();
        this.price = in.readString();
        this.oculta = in.readByte() != 0;
        this.gratuita = in.readByte() != 0;
        this.gratuitaHasta = in.readLong();
        this.contadores = in.readParcelable(Contadores.class.getClassLoader());
        this.canjeable = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Experiencia> CREATOR = new Creator<Experiencia>() {
        @Override
        public Experiencia createFromParcel(Parcel source) {
            return new Experiencia(source);
        }

        @Override
        public Experiencia[] newArray(int size) {
            return new Experiencia[size];
        }
    };
}
