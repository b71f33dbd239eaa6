/*
 * JSON model for a home banner: the "image" and "action" keys give the picture and what happens
 * when it is tapped.
 */
package com.valbevan.valbevan.ws.responses.goaz.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valbevan.valbevan.ws.responses.goaz.home.announce.Action;

/**
 * A home banner: the image to show and the action a tap runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner {

    private String image;

    /**
     * This is null when the banner has no "action" key, so callers need a null check before they
     * read its target.
     */
    private Action action;

    public Banner() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
