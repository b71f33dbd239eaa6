/*
 * Shows restaurants on the shared business map, optionally narrowed by price filters and a
 * delivery flag. newInstance puts a non-empty price set and a non-null delivery flag into the
 * arguments, and onCreate reads them back. call sends them with the last stored location to the
 * restaurant request. If mBusiness is already set, call defers to the parent's call instead.
 */
package com.valbevan.valbevan.ui.business.mapa;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valbevan.valbevan.model.business.Filtro;
import com.valbevan.valbevan.ui.business.BusinessMapaFragment;
import com.valbevan.valbevan.utils.LoginInfoUtils;
import com.valbevan.valbevan.ws.responses.goaz.Paginable;
import com.valbevan.valbevan.ws.responses.goaz.business.Restaurante;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Region;
import com.valbevan.valbevan.ws.retrofit.callback.GoazCallback;
import com.valbevan.valbevan.ws.retrofit.client.BusinessClient;

import java.util.Collection;
import java.util.LinkedHashSet;

public class RestaurantesMapaFragment extends BusinessMapaFragment {

    /**
     * Stays null unless the arguments carried the delivery key, so the request can receive true,
     * false or null. A primitive boolean could not keep the unset case.
     */
    private Boolean mHasDelivery;
    private LinkedHashSet<Filtro> mPrecioFiltros;

    public static Fragment newInstance(Region region, @Nullable LinkedHashSet<Filtro> filtrosPrecio, Boolean hasDelivery) {
        
        Fragment mFragment = BusinessMapaFragment.newInstance(region, 2);

        if (filtrosPrecio != null && filtrosPrecio.size() > 0) {
            mFragment.getArguments().putSerializable("extra_filtros", filtrosPrecio);
        }

        // putBoolean is reached only for a non-null value, which lets onCreate tell an absent flag
        // from false.
        if (hasDelivery != null) {
            mFragment.getArguments().putBoolean("extra_restaurante_delivery", hasDelivery);
        }

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTipo = 2;
        mPrecioFiltros = new LinkedHashSet<>();

        Bundle mExtras = getArguments();

        if (mExtras == null) {
            return;
        }

        if (mExtras.containsKey("extra_filtros")) {
            // The stored value must be the collection of Filtro written by newInstance, or the
            // cast fails.
            mPrecioFiltros.addAll((Collection<? extends Filtro>) mExtras.getSerializable("extra_filtros"));
        }

        if (mExtras.containsKey("extra_restaurante_delivery")) {
            mHasDelivery = mExtras.getBoolean("extra_restaurante_delivery");
        }
    }

    @Override
    public void call() {
        if (mBusiness != null) {
            super.call();
            return;
        }

        // The last stored location from LoginInfoUtils is sent with the region, the price string
        // and the delivery flag. mHasDelivery is null here when no flag was given.
        BusinessClient.getInstance(getContext())
                .getRestaurantes(
                        mRegion,
                        getFiltroPrecio(),
                        mHasDelivery,
                        LoginInfoUtils.getUltimaLocalizacion(getContext()),
                        0,
                        1)
                .enqueue(new GoazCallback<Paginable<Restaurante>>(getContext()) {
                    @Override
                    public void onSuccess(Paginable<Restaurante> data) {
                        onBusinessObtenidos(data.getResult());
                    }
                });
    }

    // region Utils

    private String getFiltroPrecio() {

        // Returns null for an empty set, otherwise the filters' string forms joined with commas in
        // insertion order.
        if (mPrecioFiltros == null || mPrecioFiltros.size() <= 0) {
            return null;
        }

        return TextUtils.join(",", mPrecioFiltros);
    }

    // endregion
}
