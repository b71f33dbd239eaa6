/*
 * Single callback receiving the Place that was clicked.
 */
package com.valbevan.valbevan.listeners;

import com.valbevan.valbevan.ws.responses.goaz.Place;

public interface PlaceListener {

    void onPlaceClick(Place place);
}
