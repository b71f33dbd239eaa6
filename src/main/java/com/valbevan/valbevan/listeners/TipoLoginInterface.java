/*
 * Contract to read, save and clear the stored login type through a Context, with TIPO_LOGIN as its
 * shared key name.
 */
package com.valbevan.valbevan.listeners;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valbevan.valbevan.ws.responses.goaz.usuario.TipoLogin;

public interface TipoLoginInterface {

    String TIPO_LOGIN = "tipo_login";

    TipoLogin getTipoLogin(@NonNull Context context);

    void borrarTipoLogin(@NonNull Context context);

    void guardarTipoLogin(@NonNull Context context, @NonNull TipoLogin tipoLogin);

}
