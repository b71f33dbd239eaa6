/*
 * Lists accommodations for one region page by page, filtered by category and price. Two ordered
 * sets keep the chosen filters. They are passed to the filter and map screens, joined into comma
 * strings for every request and copied into the inherited mFiltros chip list. A filter result
 * rebuilds both sets and the chips, removing a chip drops it from the sets, and a reset empties
 * them before the parent runs. call loads page 1 and nextPage loads later pages.
 */
package com.valbevan.valbevan.ui.business.lista;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.BusinessListFragment;
import com.valbevan.valbevan.ui.business.filtro.AlojamientosFiltroFragment;
import com.valbevan.valbevan.ui.business.mapa.AlojamientosMapaFragment;
import com.valbevan.valbevan.ui.goaz.GoazExplicacionFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.business.Alojamiento;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.BusinessClient;

import java.util.LinkedHashSet;

import onactivityresult.OnActivityResult;

public class AlojamientosListFragment extends BusinessListFragment<Alojamiento> implements TabFragment {

    /**
     * Category filters picked on the filter screen; this stays null until the first filter result,
     * so the code below checks for null before using it.
     */
    private LinkedHashSet<Filtro> mCategoriaFiltros;
    /**
     * Price filters, kept like the category set; insertion order decides the order in the request
     * string.
     */
    private LinkedHashSet<Filtro> mPrecioFiltros;

    public static BusinessListFragment newInstance(Region region) {
        return BusinessListFragment.newInstance(region, 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that listens for back-stack changes is registered.
        if (context instanceof FragmentManager.OnBackStackChangedListener) {
            addOnBackStatesChangeListener((FragmentManager.OnBackStackChangedListener) context);
        }
    }

    @Override
    protected String getToolbarSubTitle() {
        return mRegion.getNombre();
    }

    @Override
    @StringRes
    protected int getToolbarTitle() {
        return R.string.los_mejores_hoteles_de;
    }

    @Override
    protected void onFiltroClick() {
        addFragment(AlojamientosFiltroFragment.newInstance(this, mCategoriaFiltros, mPrecioFiltros));
    }

    @Override
    protected void onModoMapaClick() {
        addFragment(AlojamientosMapaFragment.newInstance(mRegion,
                mCategoriaFiltros, mPrecioFiltros));
    }

    @Override
    protected void onFiltroBorrado(Filtro filtro) {
        // The chip may come from either set, so it is removed from both; remove does nothing on a
        // set that lacks it.
        if (mCategoriaFiltros != null) {
            mCategoriaFiltros.remove(filtro);
        }
        if (mPrecioFiltros != null) {
            mPrecioFiltros.remove(filtro);
        }

        super.onFiltroBorrado(filtro);
    }

    @Override
    public void call() {
        super.call();

        // A fresh query always starts at page 1 with the current filters.
        mCall = BusinessClient.getInstance(getContext())
                .getAlojamientos(mRegion,
                        getFiltroPrecio(), getFiltroCategorias(),
                        Paginable.PAGE_DEFAULT_SIZE, 1);
        mCall.enqueue(new GoazCallback<Paginable<Alojamiento>>(getContext()) {
            @Override
            public void onSuccess(Paginable<Alojamiento> data) {
                getDefinedAdapter().update(data.getResult());
                updatePager(data);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Checked after the request finishes; with no rows in the adapter the placeholder
                // is shown.
                if (getDefinedAdapter().getItemCount() == 0) {
                    mostrarPlaceholder();
                }
            }
        });
    }

    @Override
    protected void nextPage(int limite, int pagina) {
        super.nextPage(limite, pagina);

        // Same query as call but for the requested page, answered by the inherited callback
        // instead of a new one.
        mCall = BusinessClient.getInstance(getContext())
                .getAlojamientos(mRegion,
                        getFiltroPrecio(), getFiltroCategorias(),
                        Paginable.PAGE_DEFAULT_SIZE, pagina);
        mCall.enqueue(callback);
    }

    @OnActivityResult(requestCode = 410, resultCodes = Activity.RESULT_OK)
    protected void onFiltroResult(Intent data) {
        // Both sets come back as Serializable extras under separate keys; either may be missing
        // and is then treated as empty.
        LinkedHashSet<Filtro> filtroCategorias
                = (LinkedHashSet<Filtro>) data.getSerializableExtra("extra_filtros_categoria");
        LinkedHashSet<Filtro> filtroPrecio
                = (LinkedHashSet<Filtro>) data.getSerializableExtra("extra_filtros_precio");

        // The chip list is rebuilt from scratch, categories first and then prices, so the chips
        // keep that order.
        mFiltros.clear();
        if (mCategoriaFiltros == null) {
            mCategoriaFiltros = new LinkedHashSet<>();
        } else {
            mCategoriaFiltros.clear();
        }
        if (filtroCategorias != null && filtroCategorias.size() > 0) {
            mCategoriaFiltros.addAll(filtroCategorias);
        }
        if (mCategoriaFiltros != null && mCategoriaFiltros.size() > 0) {
            mFiltros.addAll(mCategoriaFiltros);
        }
        if (mPrecioFiltros == null) {
            mPrecioFiltros = new LinkedHashSet<>();
        } else {
            mPrecioFiltros.clear();
        }
        if (filtroPrecio != null && filtroPrecio.size() > 0) {
            mPrecioFiltros.addAll(filtroPrecio);
        }
        if (mPrecioFiltros != null && mPrecioFiltros.size() > 0) {
            mFiltros.addAll(mPrecioFiltros);
        }

        // The chips are shown before the parent handles the new filters.
        mostrarFiltros();
        super.onFiltroResult();
    }

    @Override
    protected void onFiltroResetResult() {
        // Both sets are emptied before the parent reset so a later request sends no filter
        // strings.
        if (mCategoriaFiltros != null) {
            mCategoriaFiltros.clear();
        }
        if (mPrecioFiltros != null) {
            mPrecioFiltros.clear();
        }
        super.onFiltroResetResult();
    }

    /**
     * Joins each filter's toString with commas, so two filters printing as A and B give "A,B"; an
     * empty or null set gives null.
     */
    private String getFiltroPrecio() {
        if (mPrecioFiltros != null && mPrecioFiltros.size() > 0) {
            return TextUtils.join(",", mPrecioFiltros);
        }
        return null;
    }

    private String getFiltroCategorias() {
        if (mCategoriaFiltros != null && mCategoriaFiltros.size() > 0) {
            return TextUtils.join(",", mCategoriaFiltros);
        }
        return null;
    }

    @NonNull
    @Override
    public FragmentManager getTabFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onTabReselected() {}

    /**
     * Shows the hotel-list onboarding with its title, description and the key string passed along.
     */
    @Override
    public void mostrarTutorial() {
        GoazExplicacionFragment.show(getActivity(),
                R.string.onboarding_lista_hoteles_titulo,
                R.string.onboarding_lista_hoteles_descripcion,
                "onboarding_alojamientos");
    }
}
