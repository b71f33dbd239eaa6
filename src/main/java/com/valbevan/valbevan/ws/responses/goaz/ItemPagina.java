/*
 * The page number is set only through setPagina; @JsonIgnore keeps it out of JSON both when
 * reading and when writing.
 */
package com.valbevan.valbevan.ws.responses.goaz;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Base of the items that remember which page they came in. The page is stamped locally by the
 * paged list; it is never read from JSON.
 */
public class ItemPagina {

	@JsonIgnore
	private int pagina;

	public ItemPagina() {
	}

	public void setPagina(int pagina) {
		this.pagina = pagina;
	}
}
