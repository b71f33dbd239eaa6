package com.valbevan.valbevan.ws.responses.goaz.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's wallet balance; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Balance {
}
