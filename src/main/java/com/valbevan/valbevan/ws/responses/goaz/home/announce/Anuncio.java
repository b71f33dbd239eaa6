/*
 * JSON model for an announcement, reduced to the id that is used to mark it as read.
 */
package com.valbevan.valbevan.ws.responses.goaz.home.announce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An announcement for the user; it is marked as read by its id (UserClient.anuncioLeido).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Anuncio {

    private int id;

    public Anuncio() {
    }

    public int getId() {
        return id;
    }
}
