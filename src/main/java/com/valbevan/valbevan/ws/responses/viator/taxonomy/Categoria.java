/*
 * Holds a tour category as read from the taxonomy answer, with the categoryName key mapped into
 * nombre. Two instances with the same id compare equal whatever their names, so a set or map keeps
 * one entry per id.
 */
package com.valbevan.valbevan.ws.responses.viator.taxonomy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Viator tour category (taxonomy/categories). toString gives the name, which is what a list
 * adapter shows; equality uses the id only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Categoria {

    private int id;

    @JsonProperty("categoryName")
    private String nombre;

    private String thumbnailURL;

    public Categoria() {
    }

    public Categoria(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // For example, Categoria(3, "Tours") equals Categoria(3, null). The getClass check means a
        // subclass instance never equals a plain Categoria.
        return id == ((Categoria) o).id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so equal categories hash alike, which HashMap and HashSet need;
        // both give 3 in the example above.
        return id;
    }

    @Override
    public String toString() {
        // Returns null when the JSON had no categoryName.
        return nombre;
    }
}
