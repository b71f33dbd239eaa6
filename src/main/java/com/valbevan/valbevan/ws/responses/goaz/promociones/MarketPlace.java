package com.valbevan.valbevan.ws.responses.goaz.promociones;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One market place item; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketPlace {
}
