/*
 * Fragment view lifecycle contract: it supplies a layout, sets up the toolbar, views, listeners
 * and background on the root view, and has hooks for refresh, listener removal and a call.
 */
package com.valbevan.valbevan.listeners;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public interface FragmentViewInterface {
    @LayoutRes
    int getLayout();

    void setupToolbar(View rootView);

    void setupViews(View rootView);

    void setupListeners(View rootView);

    void onRefresh();

    void removeListeners(View rootView);

    void setBackgroundColor(View rootView);

    int getColorCompact(@ColorRes int res);

    void call();
}
