package com.valbevan.valbevan.ws.responses.goaz.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One wallet movement; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Movement {
}
