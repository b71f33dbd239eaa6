package com.valbevan.valbevan.ws.responses.hotellook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One hotel amenity; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comodidad {
}
