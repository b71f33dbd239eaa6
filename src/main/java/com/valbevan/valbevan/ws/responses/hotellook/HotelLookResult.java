package com.valbevan.valbevan.ws.responses.hotellook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of a hotel search; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelLookResult {
}
