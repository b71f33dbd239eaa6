package com.valbevan.valbevan.ws.responses.goaz.promociones;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to redeeming a promo code; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CodigoPromocionalResult {
}
