/*
 * Bus event that carries a comment together with an experience built from its id. It only carries
 * data and acts on nothing itself.
 */
package com.valbevan.valbevan.bus.experiencias.comments;

import com.valbevan.valbevan.bus.experiencias.GuideEvent;
import com.valbevan.valbevan.ws.responses.goaz.comentarios.Comentario;

public class GuideCommentNewEvent extends GuideEvent {
	private Comentario comentario;

	public GuideCommentNewEvent(int experienciaId, Comentario comentario) {
		super(experienciaId);
		this.comentario = comentario;
	}

	public Comentario getComentario() {
		return comentario;
	}
}
