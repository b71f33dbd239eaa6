/*
 * Holds the same data as GuideCommentNewEvent, an experience built from an id and a comment, so
 * subscribers can tell the two apart only by class.
 */
package com.valbevan.valbevan.bus.experiencias.comments;

import com.valbevan.valbevan.bus.experiencias.GuideEvent;
import com.valbevan.valbevan.ws.responses.goaz.comentarios.Comentario;

public class GuideCommentRemoveEvent extends GuideEvent {
	private Comentario comentario;

	public GuideCommentRemoveEvent(int experienciaId, Comentario comentario) {
		super(experienciaId);
		this.comentario = comentario;
	}

	public Comentario getComentario() {
		return comentario;
	}
}
