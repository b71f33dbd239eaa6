/*
 * Wraps the list of running contests found under the "contests" key.
 */
package com.valbevan.valbevan.ws.responses.goaz.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The running contests, JSON {"contests":[Concurso...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concursos {

    @JsonProperty("contests")
    private ArrayList<Concurso> concursos;

    public Concursos() {
    }

    /**
     * Returns null, not an empty list, when the response has no "contests" key.
     */
    public ArrayList<Concurso> getConcursos() {
        return concursos;
    }
}
