/*
 * Shows accommodation businesses on the shared business map, narrowed by optional category and
 * price filters. newInstance stores non-empty filter sets in the arguments. onCreate reads them
 * back into insertion-ordered sets, and call joins each set into a comma-separated string for the
 * accommodation request. If mBusiness is already set, call defers to the parent's call instead,
 * and fetched results go to onBusinessObtenidos.
 */
package com.valbevan.valbevan.ui.business.mapa;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.BusinessMapaFragment;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.BusinessClient;

import java.util.Collection;
import java.util.LinkedHashSet;

public class AlojamientosMapaFragment extends BusinessMapaFragment {

    /**
     * Both sets are created in onCreate even when there are no arguments, so they are empty rather
     * than null afterwards. LinkedHashSet keeps the caller's order, which fixes the order of the
     * joined filter string.
     */
    private LinkedHashSet<Filtro> mCategoriaFiltros;
    private LinkedHashSet<Filtro> mPrecioFiltros;

    public static Fragment newInstance(Region region, @Nullable LinkedHashSet<Filtro> filtrosCategoria, @Nullable LinkedHashSet<Filtro> filtrosPrecio) {

        // The second argument is the same value onCreate assigns to mTipo.
        Fragment mFragment = BusinessMapaFragment.newInstance(region, 1);

        // Null or empty sets are never stored, so onCreate finds no key, keeps its empty set, and
        // the request gets null for that filter.
        if (filtrosCategoria != null && filtrosCategoria.size() > 0) {
            mFragment.getArguments().putSerializable("extra_filtros_categoria", filtrosCategoria);
        }

        if (filtrosPrecio != null && filtrosPrecio.size() > 0) {
            mFragment.getArguments().putSerializable("extra_filtros_precio", filtrosPrecio);
        }

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTipo = 1;
        mCategoriaFiltros = new LinkedHashSet<>();
        mPrecioFiltros = new LinkedHashSet<>();

        if (getArguments() == null) {
            return;
        }

        if (getArguments().containsKey("extra_filtros_categoria")) {
            // The stored value must be a collection of Filtro, as newInstance writes it, or this
            // cast fails.
            mCategoriaFiltros.addAll((Collection<? extends Filtro>) getArguments().getSerializable("extra_filtros_categoria"));
        }
        if (getArguments().containsKey("extra_filtros_precio")) {
            mPrecioFiltros.addAll((Collection<? extends Filtro>) getArguments().getSerializable("extra_filtros_precio"));
        }
    }

    @Override
    public void call() {
        if (mBusiness != null) {
            super.call();
            return;
        }

        BusinessClient.getInstance(getContext())
                .getAlojamientos(mRegion,
                        getFiltroPrecio(),
                        getFiltroCategorias(),
                        0,
                        1)
                .enqueue(new GoazCallback<Paginable<Alojamiento>>(getContext()) {
                    @Override
                    public void onSuccess(Paginable<Alojamiento> data) {
                        onBusinessObtenidos(data.getResult());
                    }
                });
    }

    // region Utils

    private String getFiltroPrecio() {

        // Returns null rather than an empty string when no filter is set. Otherwise it joins each
        // Filtro's string form with commas, so filters whose strings are A and B give "A,B".
        if (mPrecioFiltros == null || mPrecioFiltros.size() <= 0) {
            return null;
        }

        return TextUtils.join(",", mPrecioFiltros);
    }

    private String getFiltroCategorias() {

        if (mCategoriaFiltros == null || mCategoriaFiltros.size() <= 0) {
            return null;
        }

        return TextUtils.join(",", mCategoriaFiltros);
    }

    // endregion
}
