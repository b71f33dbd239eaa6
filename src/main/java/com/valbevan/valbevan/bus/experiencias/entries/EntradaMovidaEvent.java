/*
 * Event that carries an Entrada and a group id, both fixed when it is built. It extends GoazEvent
 * directly, not GuideEvent, so it carries no experience.
 */
package com.valbevan.valbevan.bus.experiencias.entries;

import com.valbevan.valbevan.bus.GoazEvent;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;

public class EntradaMovidaEvent extends GoazEvent {
	private Entrada entrada;
	private int grupoId;

	public EntradaMovidaEvent(Entrada entrada, int grupoId) {
		this.entrada = entrada;
		this.grupoId = grupoId;
	}

	public Entrada getEntrada() {
		return entrada;
	}

	public int getGrupoId() {
		return grupoId;
	}
}
