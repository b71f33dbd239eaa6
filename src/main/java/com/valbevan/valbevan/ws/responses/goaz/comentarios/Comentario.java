/*
 * Comment whose author, read from JSON "author", is a UsuarioBase. The id constructor passes the
 * id to ComentarioBase and leaves the author null.
 */
package com.valbevan.valbevan.ws.responses.goaz.comentarios;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Comentario extends ComentarioBase {

	@JsonProperty("author")
	private UsuarioBase usuario;

	public Comentario() {
	}

	public Comentario(int id) {
		super(id);
	}

	public UsuarioBase getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioBase usuario) {
		this.usuario = usuario;
	}
}
