package com.valbevan.valbevan.ws.responses.goaz.usuario.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One destination of the user's travel album; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumViajeDestino {
}
