/*
 * Jackson fills id from the response and skips fields it does not know; id stays 0 when the field
 * is absent.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Id of something the server has just created, e.g. {"id":12}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Id {

	private int id;

	public Id() {
	}

	public int getId() {
		return id;
	}
}
