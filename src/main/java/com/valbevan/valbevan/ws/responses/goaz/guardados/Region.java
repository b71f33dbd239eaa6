/*
 * Name of one step in a region path. It is Serializable so that the list holding it can be
 * serialized whole.
 */
package com.valbevan.valbevan.ws.responses.goaz.guardados;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One level of a saved-places region path (country, province, town...), JSON {"name":..}.
 * Serializable like the Regiones list that holds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Region implements Serializable {

    /**
     * A fixed UID keeps previously serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 0L;

    @JsonProperty("name")
    private String nombre;

    public Region() {
    }

    public String getNombre() {
        return nombre;
    }
}
