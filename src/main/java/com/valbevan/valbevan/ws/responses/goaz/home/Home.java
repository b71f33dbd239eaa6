package com.valbevan.valbevan.ws.responses.goaz.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valbevan.valbevan.ws.responses.goaz.ItemPagina;
import com.valbevan.valbevan.ws.responses.goaz.feed.ExperienciaFeed;
import com.valbevan.valbevan.ws.responses.goaz.postal.Postal;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Unknown JSON fields are ignored while the home page response is parsed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Home extends ItemPagina {

    @JsonProperty("type")
    private String tipo;

    @JsonProperty("experiences")
    private ArrayList<ExperienciaFeed> experiencias;

    @JsonProperty("postals")
    private ArrayList<Postal> postales;

    private ArrayList<Banner> banners;

    /**
     * All three lists must be non-null here. Unlike the tiene* checks, a missing list throws
     * NullPointerException.
     */
    public int getTotal() {
        return experiencias.size() + postales.size() + banners.size();
    }

    /**
     * Maps list slots to content. Slots 0 and 1 are postcards, slot 2 is the first experience when
     * there is one, and slots 3 to 6 are postcards shifted down by one when slot 2 holds a guide.
     * Any other slot, or a postcard slot past the end of the postcards, gets the first banner.
     * For example, with guides, slot 3 reads postales.get(2). Returns null when nothing matches.
     */
    public Object getItem(int position) {
        if (position < 2 && tienePostales() && position < postales.size()) {
            return postales.get(position);
        } else if(position == 2 && tieneGuias()) {
            return experiencias.get(0);
        } else if(position > 2 && position < 7 && tienePostales() && (tieneGuias() ? position - 1 : position) < postales.size()) {
            return postales.get(tieneGuias() ? position - 1 : position);
        } else if(tieneBanners()) {
            return banners.get(0);
        }
        return null;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public ArrayList<ExperienciaFeed> getExperiencias() {
        return experiencias;
    }

    public void setExperiencias(ArrayList<ExperienciaFeed> experiencias) {
        this.experiencias = experiencias;
    }

    public ArrayList<Postal> getPostales() {
        return postales;
    }

    public void setPostales(ArrayList<Postal> postales) {
        this.postales = postales;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    /**
     * A null list and an empty list both count as "none".
     */
    public boolean tienePostales() {
        return postales != null && postales.size() > 0;
    }

    public boolean tieneGuias() {
        return experiencias != null && experiencias.size() > 0;
    }

    public boolean tieneBanners() {
        return banners != null && banners.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Home home = (Home) o;
        return Objects.equals(tipo, home.tipo) && Objects.equals(experiencias, home.experiencias) && Objects.equals(postales, home.postales) && Objects.equals(banners, home.banners);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tipo, experiencias, postales, banners);
    }

}
