package com.valbevan.valbevan.ws.responses.viator.taxonomy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A Viator destination (taxonomy/destinations); no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Destino {
}
