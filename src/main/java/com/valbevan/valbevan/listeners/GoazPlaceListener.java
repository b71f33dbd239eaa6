/*
 * Single callback receiving the GoazPlace that was clicked.
 */
package com.valbevan.valbevan.listeners;

import com.valbevan.valbevan.ws.responses.goaz.place.GoazPlace;

public interface GoazPlaceListener {

    void onGoazPlaceClik(GoazPlace place);
}
