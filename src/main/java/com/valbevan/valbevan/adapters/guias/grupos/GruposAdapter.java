/*
 * Pager adapter with one page per group of an Experiencia. The only constructor fixes tipo to
 * VISOR, so every page is an EntradasVisorFragment for its index. GruposTabAdapter reads getCount
 * and getGrupo from this adapter to build its tabs.
 */
package com.valbevan.valbevan.adapters.guias.grupos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.adapters.goaz.GoazPageImplAdapter;
import com.valbevan.valbevan.ui.guias.visor.EntradasVisorFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Grupo;

public class GruposAdapter extends GoazPageImplAdapter {

    private final int tipo;
    private Experiencia experiencia;

    public interface TIPOS {
        int EDICION = 0;
        int ORDENACION = 1;
        int VISOR = 2;
    }


    public GruposAdapter(FragmentManager fm, Experiencia experiencia) {
        super(fm);
        this.experiencia = experiencia;
        tipo = TIPOS.VISOR;
    }

    /**
     * Unlike setExperiencia, also notifies the pager so the page count and page positions are
     * checked again.
     */
    void actualizarExperiencia(Experiencia experiencia) {
        this.experiencia = experiencia;
        notifyDataSetChanged();
    }

    public void setExperiencia(Experiencia experiencia) {
        this.experiencia = experiencia;
    }

    @Override
    public Fragment getItem(int position) {
        switch (tipo) {
            case TIPOS.VISOR: {
                return EntradasVisorFragment.newInstance(position);
            }
            default:
                // The only constructor sets tipo to VISOR, so this branch is not taken.
                return null;
        }
    }

    Grupo getGrupo(int position) {
        // Returns null when the experience has no groups, even though getCount still reports one
        // page.
        return experiencia.tieneGrupos() ? experiencia.getGrupo(position) : null;
    }

    @Override
    public int getCount() {
        // Never below 1. An experience with 0 groups still shows a single page, and 4 groups give
        // 4 pages.
        return Math.max(1, experiencia.getNumeroGrupos());
    }
}
