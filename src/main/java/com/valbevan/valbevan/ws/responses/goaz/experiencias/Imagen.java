/*
 * A photo probe built from an id only. Its equals accepts any Foto with that id, so list indexOf
 * and remove match by id.
 */
package com.valbevan.valbevan.ws.responses.goaz.experiencias;

/**
 * A Foto known only by its id, used to find or remove that photo in a list of Fotos. Unlike
 * Foto.equals, it matches any Foto with the same id.
 */
public class Imagen extends Foto {

    public Imagen(int id) {
        setId(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Foto && ((Foto) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
