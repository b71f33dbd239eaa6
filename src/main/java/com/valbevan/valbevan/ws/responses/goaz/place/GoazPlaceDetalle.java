package com.valbevan.valbevan.ws.responses.goaz.place;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Detail of a place (PlaceClient.get); no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoazPlaceDetalle {
}
