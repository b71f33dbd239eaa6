/*
 * Event that carries one boolean flag. The flag is set when the event is built and read through
 * isCompleta.
 */
package com.valbevan.valbevan.bus.experiencias.entries;

import com.valbevan.valbevan.bus.GoazEvent;

public class EntradaEditadaEvent extends GoazEvent {

	private boolean completa;

	public EntradaEditadaEvent(boolean completa) {
		this.completa = completa;
	}

	public boolean isCompleta() {
		return completa;
	}
}
