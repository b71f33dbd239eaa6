/*
 * mostrarPlaceholder takes any number of click listeners, including none; how they are used is up
 * to the implementation.
 */
package com.valbevan.valbevan.listeners;

import android.view.View;

/**
 * A screen that switches between loading, content and placeholder.
 */
public interface GoazLoadingInterface {

    void mostrarCargando();

    void mostrarContenido();

    void mostrarPlaceholder(View.OnClickListener... listeners);
}
