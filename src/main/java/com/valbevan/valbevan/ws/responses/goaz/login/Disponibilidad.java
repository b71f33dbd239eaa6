package com.valbevan.valbevan.ws.responses.goaz.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to an availability check (slugname, account); no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Disponibilidad {
}
