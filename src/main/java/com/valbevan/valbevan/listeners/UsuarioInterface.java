package com.valbevan.valbevan.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Contract to save, load and clear the current user through a Context and to expose the id, loaded
 * state and logout. The nested constants name the stored user fields.
 */
public interface UsuarioInterface {

    void guardarUsuario(@NonNull Context context);

    void borrarUsuario(@NonNull Context context);

    void cargarUsuario(@NonNull Context context);

    boolean isUsuarioCargado();

    int getId();

    void logout(Context context);

    interface Preferencias {
        String NOMBRE_COMPLETO = "nombre_completo";
        String IMAGEN = "imagen";
        String SLUGNAME = "slugname";
        String ROLES = "roles";
        String EMAIL = "email";
        String TELEFONO = "telefono";
        String ID_GOAZ = "id_goaz";
        String ONE_SIGNAL_PLAYER_ID = "one_signal_player_id";
        String TOS = "tos_accepted";
    }
}
