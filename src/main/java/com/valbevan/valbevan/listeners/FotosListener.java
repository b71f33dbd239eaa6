/*
 * Reports which Foto the user tapped to whoever implements it.
 */
package com.valbevan.valbevan.listeners;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Foto;

/**
 * Single method, so adapters can take a lambda.
 */
public interface FotosListener {

    void onFotoClick(Foto foto);
}
