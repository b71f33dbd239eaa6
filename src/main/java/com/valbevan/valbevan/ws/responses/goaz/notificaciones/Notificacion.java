package com.valbevan.valbevan.ws.responses.goaz.notificaciones;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One notification of the user; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notificacion {
}
