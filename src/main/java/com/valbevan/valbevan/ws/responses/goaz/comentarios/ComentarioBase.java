/*
 * Base JSON model for comments, with the id and the "text" key. equals and hashCode rely only on
 * the id.
 */
package com.valbevan.valbevan.ws.responses.goaz.comentarios;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Id and text of a comment. Equality uses the id only, so a Comentario(id) probe finds the
 * comment in a list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComentarioBase {

	private int id;

	@JsonProperty("text")
	private String texto;

	public ComentarioBase() {
	}

	public ComentarioBase(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getTexto() {
		return texto;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass test means a subclass instance never equals a plain ComentarioBase with the
		// same id. Only a probe of the same class matches.
		if (o == null || getClass() != o.getClass()) return false;
		return id == ((ComentarioBase) o).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
