/*
 * Base for the tour screens. In onCreate it reads the product detail and the booking URL from the
 * fragment arguments. It wires btn_reservar so that a tap first logs a "Tours-Reservar" event with
 * the product's short title and then opens the URL. Subclasses either receive these fields through
 * their factory arguments or overwrite them later, as TourDetalleFragment does.
 */
package com.valbevan.valbevan.ui.viajes.tours;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.utils.WebUtils;
import com.valbevan.valbevan.utils.track.Extra;
import com.valbevan.valbevan.utils.track.GoazTrackUtils;
import com.valbevan.valbevan.ws.responses.viator.product.ProductoDetail;

public abstract class TourBaseFragment extends GoazFragment {

    /**
     * The value type under this key varies: TourDetalleFragment and TourFotosFragment store a
     * Producto parcel here, while TourOverviewFragment and TourScheduleFragment store the tour
     * title as a String.
     */
    public static final String EXTRA_TOUR = "extra_tour";

    public static final String EXTRA_PRODUCT = "extra_product";
    public static final String EXTRA_PRODUCT_URL = "extra_product_url";

    protected ProductoDetail mProductDetail;
    protected String mProductUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments set by a newInstance factory. Bundle getters return null for absent
        // keys, so a factory that omits these keys leaves both fields null.
        mProductUrl = getArguments().getString(EXTRA_PRODUCT_URL);
        mProductDetail = getArguments().getParcelable(EXTRA_PRODUCT);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        setOnClickListener(view, R.id.btn_reservar, this::onReservarClick);
    }

    private void onReservarClick(View v) {
        // The tap is tracked before the web page opens; the detail may not have arrived yet.
        GoazTrackUtils.track(v.getContext(), "Tours-Reservar", new Extra("Nombre", mProductDetail != null ? mProductDetail.getShortTitle() : null));
        WebUtils.abrirWeb(v.getContext(), mProductUrl);
    }

    @Override
    protected boolean setDefaultWindowBackground() {
        return true;
    }

}
