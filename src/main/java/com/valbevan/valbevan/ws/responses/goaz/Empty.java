package com.valbevan.valbevan.ws.responses.goaz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Data of the answers that carry nothing but their result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Empty {
}
