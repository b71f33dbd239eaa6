/*
 * Extends UsuarioGoaz with the account data of a user: contact fields, unread notifications,
 * roles, available SKUs, push player ids and album options, mapped from JSON by Jackson with
 * unknown keys ignored. Parcelling chains to the superclass first, both in the Parcel constructor
 * and in writeToParcel, and then handles this class's fields in one shared order. Helpers check
 * the phone, the SKU list and the player ids, tidy the phone number and keep the unread count,
 * creating the Notificaciones holder when it is missing.
 */
package com.valbevan.valbevan.ws.responses.goaz.usuario;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Usuario extends UsuarioGoaz {

    /**
     * A user built with no arguments, including one built by the JSON mapper, starts with
     * tosAccepted true; a JSON value for it then replaces that through the setter.
     */
    public Usuario() {
        tosAccepted = true;
    }

    @SerializedName("phone_number")
    @JsonProperty("phone_number")
    private String telefono;
    private String email;
    @JsonProperty("notifications")
    private Notificaciones notificaciones;

    private int saved;
    private boolean followed;
    private boolean blocked;

    /**
     * Player ids searched by tieneAsignadoOnesignalUserId; may be null, which that check handles.
     */
    private ArrayList<String> oneSignalPlayers;
    private boolean tosAccepted;
    private ArrayList<String> roles;
    @JsonProperty("available_skus")
    private ArrayList<String> skusDisponibles;
    @JsonProperty("pendingCodeUsages")
    private int codigosCanjeables;

    @JsonProperty("canAskForAlbum")
    private boolean puedeSolicitarAlbumFisico;
    @JsonProperty("albumContactEmail")
    private String contactoAlbumFisico;

    /**
     * Excluded from JSON, so it is set only locally, yet it is kept across a parcel round trip.
     */
    @JsonIgnore
    private boolean cargado;



    /**
     * Reads only after super(in) has consumed the UsuarioGoaz fields, and in the order
     * writeToParcel writes them; the parcelled tosAccepted replaces the true set just before.
     */
    protected Usuario(Parcel in) {
        super(in);
        tosAccepted = true;
        telefono = in.readString();
        email = in.readString();
        notificaciones = in.readParcelable(Notificaciones.class.getClassLoader());
        saved = in.readInt();
        followed = in.readByte() != 0;
        blocked = in.readByte() != 0;
        oneSignalPlayers = in.createStringArrayList();
        tosAccepted = in.readByte() != 0;
        roles = in.createStringArrayList();
        skusDisponibles = in.createStringArrayList();
        codigosCanjeables = in.readInt();
        cargado = in.readByte() != 0;
        puedeSolicitarAlbumFisico = in.readByte() != 0;
        contactoAlbumFisico = in.readString();
    }

    public String getContactoAlbumFisico() {
        return contactoAlbumFisico;
    }

    public void setContactoAlbumFisico(String contactoAlbumFisico) {
        this.contactoAlbumFisico = contactoAlbumFisico;
    }

    public boolean isPuedeSolicitarAlbumFisico() {
        return puedeSolicitarAlbumFisico;
    }

    public void setPuedeSolicitarAlbumFisico(boolean puedeSolicitarAlbumFisico) {
        this.puedeSolicitarAlbumFisico = puedeSolicitarAlbumFisico;
    }

    public Notificaciones getNotificaciones() {
        return notificaciones;
    }

    public void setNotificaciones(Notificaciones notificaciones) {
        this.notificaciones = notificaciones;
    }

    public int getCodigosCanjeables() {
        return codigosCanjeables;
    }

    public void setCodigosCanjeables(int codigosCanjeables) {
        this.codigosCanjeables = codigosCanjeables;
    }

    public ArrayList<String> getSkusDisponibles() {
        return skusDisponibles;
    }

    public void setSkusDisponibles(ArrayList<String> skusDisponibles) {
        this.skusDisponibles = skusDisponibles;
    }

    public ArrayList<String> getOneSignalPlayers() {
        return oneSignalPlayers;
    }

    public void setOneSignalPlayers(ArrayList<String> oneSignalPlayers) {
        this.oneSignalPlayers = oneSignalPlayers;
    }

    public boolean isTosAccepted() {
        return tosAccepted;
    }

    public void setTosAccepted(boolean tosAccepted) {
        this.tosAccepted = tosAccepted;
    }

    private boolean tieneOneSignalPlayerId() {
        return oneSignalPlayers != null && oneSignalPlayers.size() > 0;
    }


    /**
     * Matches any Usuario, subclasses included through instanceof, whose idGoaz equals this one;
     * hashCode returns that same idGoaz so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Usuario)) return false;

        final Usuario usuario = (Usuario) o;

        return idGoaz == usuario.getIdGoaz();

    }

    @Override
    public int hashCode() {
        return idGoaz;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSaved() {
        return saved;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Needs at least two SKUs: a list of one SKU gives false, as does null or an empty list.
     */
    public boolean tieneSkusDisponibles() {
        return skusDisponibles != null && skusDisponibles.size() > 1;
    }

    /**
     * Needs a non-empty number of six or more characters, spaces included, e.g. "12345" gives
     * false and "600111" gives true.
     */
    public boolean tieneTelefono() {
        return !TextUtils.isEmpty(telefono) && telefono.length() >= 6;
    }

    /**
     * Quita los espacios en blanco del teléfono.
     */
    public void limpiarTelefono() {
        // Null or empty numbers are left as they are; only the space character is removed, not
        // tabs or other whitespace.
        if (!TextUtils.isEmpty(telefono)) {
            telefono = telefono.replace(" ", "");
        }
    }

    /**
     * Prepends the prefix with no separator and no check for one already there, e.g. "+34" and
     * "600111222" give "+34600111222"; a null phone becomes the prefix followed by "null".
     */
    public void addPrefijo(String prefijo) {
        telefono = prefijo + telefono;
    }

    /**
     * Builds the text with String.format, filling the six numbered placeholders in order and
     * appending the roles list, or "null" when it is missing, after the last line.
     */
    @Override
    public String toString() {
        String base = "ID: %1$s\nNombre: %2$s \n Slugname: %3$s\n Telefono: %4$s\n Email: %5$s\n ImagenUrl: %6$s\n";
        return String.format(base.concat(String.valueOf(getRoles())), String.valueOf(getIdGoaz()), getNombre(), getSlugname(), getTelefono(), getEmail(), getImagenUrl());
    }

    /**
     * False when the player id list is null or empty; otherwise true only if it contains the given
     * id.
     */
    public boolean tieneAsignadoOnesignalUserId(String idOneSignalUser) {
        return tieneOneSignalPlayerId() && oneSignalPlayers.contains(idOneSignalUser);
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<String> roles) {
        this.roles = roles;
    }



    /**
     * The superclass writes first, then these fields in the exact order the Parcel constructor
     * reads them; a field added on one side only would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(telefono);
        dest.writeString(email);
        dest.writeParcelable(notificaciones, flags);
        dest.writeInt(saved);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeStringList(oneSignalPlayers);
        dest.writeByte((byte) (tosAccepted ? 1 : 0));
        dest.writeStringList(roles);
        dest.writeStringList(skusDisponibles);
        dest.writeInt(codigosCanjeables);
        dest.writeByte((byte) (cargado ? 1 : 0));
        dest.writeByte((byte) (puedeSolicitarAlbumFisico ? 1 : 0));
        dest.writeString(contactoAlbumFisico);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Usuario> CREATOR = new Parcelable.Creator<Usuario>() {
        @Override
        public Usuario createFromParcel(Parcel in) {
            return new Usuario(in);
        }

        @Override
        public Usuario[] newArray(int size) {
            return new Usuario[size];
        }
    };

    /**
     * Creates an empty Notificaciones when none exists, so the count starts from 0, e.g. null
     * becomes 1 after one call.
     */
    public void addUnread() {
        if (notificaciones == null) {
            notificaciones = new Notificaciones();
        }
        notificaciones.setSinLeer(notificaciones.getSinLeer() + 1);
    }

    /**
     * Also creates the holder when missing, so getNotificaciones is not null after this call.
     */
    public void resetUnread() {
        if (notificaciones == null) {
            notificaciones = new Notificaciones();
        }
        notificaciones.setSinLeer(0);
    }

    public boolean isCargado() {
        return cargado;
    }

    public void setCargado(boolean cargado) {
        this.cargado = cargado;
    }


    /**
     * Role strings as they may appear in roles, kept apart from the single plain user role in
     * TipoOrganico.
     */
    public interface TipoNoOrganicos {
        String STAFF = "ROLE_STAFF";
        String ESCONDER_POSTALES = "ROLE_HIDE_POSTALS";
        String REVIEW_GUIAS = "ROLE_REVIEW_GUIDES";
        String DEBUG_INFO = "ROLE_DEBUG_INFO";
        String ESCONDER_GUIAS = "ROLE_HIDE_GUIDES";
        String VER_GUIAS = "ROLE_VIEW_GUIDES";
    }

    public interface TipoOrganico {
        String USUARIO = "ROLE_USER";
    }

}
