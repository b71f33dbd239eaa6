package com.valbevan.valbevan.listeners;

import androidx.annotation.ColorRes;

/**
 * Screen setup contract for the toolbar, views, listeners and colour lookup.
 */
public interface ViewInterface {
    void setupToolbar();

    void setupViews();

    void setupListeners();

    int getColorCompact(@ColorRes int res);
}
