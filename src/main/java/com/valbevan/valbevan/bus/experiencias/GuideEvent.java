/*
 * Abstract base for bus events about one experience. The constructor turns the given id into a new
 * Experiencia, which subscribers read through getExperiencia.
 */
package com.valbevan.valbevan.bus.experiencias;

import com.valbevan.valbevan.bus.GoazEvent;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;

public abstract class GuideEvent extends GoazEvent {

	protected Experiencia experiencia;

	public GuideEvent(int experienciaId) {
		this.experiencia = new Experiencia(experienciaId);
	}

	public Experiencia getExperiencia() {
		return experiencia;
	}
}
