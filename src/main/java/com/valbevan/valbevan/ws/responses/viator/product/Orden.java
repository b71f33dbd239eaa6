/*
 * Pairs each sort order with the string resource of its label, read through getEtiqueta. The
 * constant name itself is the value sent, so renaming a constant changes the request and not just
 * the code.
 */
package com.valbevan.valbevan.ws.responses.viator.product;

import androidx.annotation.StringRes;

import com.valbevan.valbevan.R;

/**
 * Sort orders of a Viator product search. name() is sent as "sortOrder"; the sort dialog lists the
 * values in this order with their labels.
 */
public enum Orden {
    TOP_SELLERS(R.string.orden_mas_vendidos),
    REVIEW_AVG_RATING_D(R.string.orden_mejor_valorados),
    PRICE_FROM_A(R.string.orden_precio_ascendente),
    PRICE_FROM_D(R.string.orden_precio_descendente);

    @StringRes
    private final int etiqueta;

    Orden(@StringRes int etiqueta) {
        this.etiqueta = etiqueta;
    }

    @StringRes
    public int getEtiqueta() {
        return etiqueta;
    }
}
