/*
 * Lists restaurants for one region page by page, filtered by price and delivery, and sends the
 * user's last stored location with each query. Price filters live in an ordered set and delivery
 * in a Boolean that is either true or null. Both go to the filter and map screens and to every
 * request, and both are mirrored into the inherited mFiltros chip list, where delivery is a chip
 * with id -1. The adapter is given the last location when it is created and again on each refresh.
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
import com.valbevan.valbevan.adapters.business.BusinessAdapter;
import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.BusinessListFragment;
import com.valbevan.valbevan.ui.business.filtro.RestaurantesFiltroFragment;
import com.valbevan.valbevan.ui.business.mapa.RestaurantesMapaFragment;
import com.valbevan.valbevan.ui.goaz.GoazExplicacionFragment;
import com.valbevan.valbevan.ui.goaz.TabFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.BusinessClient;

import java.util.LinkedHashSet;

import onactivityresult.OnActivityResult;

public class RestaurantesListFragment extends BusinessListFragment<Restaurante> implements TabFragment {

    /**
     * Price filters from the filter screen; this stays null until the first filter result.
     */
    private LinkedHashSet<Filtro> mPrecioFiltros;
    /**
     * Delivery filter: true when selected, otherwise null; after each update a false value is
     * turned into null.
     */
    private Boolean mHasDelivery;

    public static BusinessListFragment newInstance(Region region) {
        return BusinessListFragment.newInstance(region, 2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        return R.string.los_mejores_restaurantes_de;
    }

    @Override
    protected void onFiltroClick() {
        addFragment(RestaurantesFiltroFragment.newInstance(this, mPrecioFiltros, mHasDelivery));
    }

    @Override
    protected void onModoMapaClick() {
        addFragment(RestaurantesMapaFragment.newInstance(mRegion, mPrecioFiltros, mHasDelivery));
    }

    @Override
    protected void onFiltroBorrado(Filtro filtro) {
        // Drops the chip from the price set when it is one of the price filters.
        if (mPrecioFiltros != null && mPrecioFiltros.contains(filtro)) {
            mPrecioFiltros.remove(filtro);
        }
        // -1 identifies the delivery filter
        if (filtro.getId() == -1) {
            mHasDelivery = null;
        }
        super.onFiltroBorrado(filtro);
    }

    @NonNull
    @Override
    protected BusinessAdapter<Restaurante> getAdapter() {
        // The last stored location is given to the adapter only when one exists.
        BusinessAdapter<Restaurante> adapter = super.getAdapter();
        if (LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
            adapter.setUltimaPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
        }
        return adapter;
    }

    @Override
    public void call() {
        super.call();

        // A fresh query always starts at page 1 and also sends the last stored location.
        mCall = BusinessClient.getInstance(getContext())
                .getRestaurantes(mRegion,
                        getFiltroPrecio(), mHasDelivery,
                        LoginInfoUtils.getUltimaLocalizacion(getContext()),
                        Paginable.PAGE_DEFAULT_SIZE, 1);
        mCall.enqueue(new GoazCallback<Paginable<Restaurante>>(getContext()) {
            @Override
            public void onSuccess(Paginable<Restaurante> data) {
                getDefinedAdapter().update(data.getResult());
                updatePager(data);
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // After the request finishes, an empty adapter shows the placeholder.
                if (getDefinedAdapter().getItemCount() == 0) {
                    mostrarPlaceholder();
                }
            }
        });
    }

    @Override
    protected void nextPage(int limite, int pagina) {
        super.nextPage(limite, pagina);

        // Same query as call for the requested page, answered by the inherited callback.
        mCall = BusinessClient.getInstance(getContext())
                .getRestaurantes(mRegion,
                        getFiltroPrecio(), mHasDelivery,
                        LoginInfoUtils.getUltimaLocalizacion(getContext()),
                        Paginable.PAGE_DEFAULT_SIZE, pagina);
        mCall.enqueue(callback);
    }

    @Override
    public void onRefresh() {
        // The adapter's position is updated before reloading; any exception is only printed, so
        // the parent refresh still runs.
        try {
            if (LoginInfoUtils.tieneUltimaLocalizacion(getContext())) {
                getDefinedAdapter().setUltimaPosicion(LoginInfoUtils.getUltimaLocalizacion(getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onRefresh();
    }

    @OnActivityResult(requestCode = 410, resultCodes = Activity.RESULT_OK)
    protected void onFiltroResult(Intent data) {
        // Price filters come back under "extra_filtros"; a missing extra leaves the set empty.
        LinkedHashSet<Filtro> filtroPrecio
                = (LinkedHashSet<Filtro>) data.getSerializableExtra("extra_filtros");

        // The chip list is rebuilt from scratch, price chips first and then the delivery chip.
        mFiltros.clear();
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
        // A missing delivery extra reads as false, which is stored as null below.
        mHasDelivery = data.getBooleanExtra("extra_restaurante_delivery", false);
        if (mHasDelivery) {
            // onFiltroBorrado matches the id -1 to clear delivery when this chip is removed.
            mFiltros.add(new Filtro(-1, getString(R.string.delivery_service)));
        } else {
            mHasDelivery = null;
        }

        mostrarFiltros();
        super.onFiltroResult();
    }

    @Override
    protected void onFiltroResetResult() {
        // Both filters are cleared before the parent reset, so later requests send neither.
        if (mPrecioFiltros != null) {
            mPrecioFiltros.clear();
        }
        mHasDelivery = null;
        super.onFiltroResetResult();
    }

    /**
     * Joins each price filter's toString with commas, so A and B give "A,B"; a null or empty set
     * gives null.
     */
    private String getFiltroPrecio() {
        if (mPrecioFiltros != null && mPrecioFiltros.size() > 0) {
            return TextUtils.join(",", mPrecioFiltros);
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

    @Override
    public void mostrarTutorial() {
        // Shows the restaurant-list onboarding with its title, description and key string.
        GoazExplicacionFragment.show(getActivity(),
                R.string.onboarding_lista_restaurantes_titulo,
                R.string.onboarding_lista_restaurantes_descripcion,
                "onboarding_restaurantes");
    }
}
