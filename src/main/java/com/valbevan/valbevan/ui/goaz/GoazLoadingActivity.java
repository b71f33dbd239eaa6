/*
 * Base activity that shows one of three stacked views in a switcher frame: a loading view already
 * in the layout at index 0, the subclass content at index 1 and an optional placeholder at index
 * 2. onCreate sets the layout, and setupViews then adds an optional toolbar, adjusts the loading
 * view and inflates content and placeholder in that order, which fixes their indices. The mostrar
 * methods switch the displayed index, and overridable getters supply the layouts, colors, image
 * and texts.
 */
package com.valbevan.valbevan.ui.goaz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.listeners.GoazLoadingInterface;
import com.valbevan.valbevan.widgets.GoazFrameLayout;

import goaz.social.DimensionUtils;

/**
 *     This is a layout function which is list of reusable loading UI component.
 *     1. Provides loading stub with progress bar.
 *     2. Provide Content container to which adding content.
 */
public abstract class GoazLoadingActivity extends GoazActivity implements GoazLoadingInterface {

    /**
     * Sentinel for getPlaceHolderLayout: when returned, no placeholder is inflated and the
     * switcher has no index 2.
     */
    protected static final int NO_PLACEHOLDER = 0;

    /**
     * Null until setupViews runs, so a mostrar call before then throws inside its try and only
     * prints the trace.
     */
    private GoazFrameLayout mViewSwitcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupViews, which looks up ll_content_layout and vs_act in this layout.
        setContentView(R.layout.activity_loading);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        //  Se agrega el toolbar de la aplicación si fuese necesario.
        if (addToolbar()) {
            LinearLayout llContent = findViewById(R.id.ll_content_layout);
            // With a null parent, the toolbar root's XML layout params are not applied, and
            // addView gives it the LinearLayout defaults.
            View toolbarView = LayoutInflater.from(this).inflate(R.layout.include_toolbar, null);
            // Index 0 puts the toolbar above everything already in the content layout.
            llContent.addView(toolbarView, 0);
        }

        mViewSwitcher = findViewById(R.id.vs_act);

        if (isProgressBarTopGravity()) {
            // Child 0 is the loading view from the layout, and its params are expected to be
            // FrameLayout params; for example, a 1920 px screen height gives a top margin of 480
            // px.
            FrameLayout.LayoutParams progressBarLayoutParams = (FrameLayout.LayoutParams) mViewSwitcher.getChildAt(0).getLayoutParams();
            progressBarLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            progressBarLayoutParams.topMargin = DimensionUtils.getScreenHeight() / 4;

        }

        // The code expects vs_act to hold only the loading view, so the content root inflated next
        // becomes index 1 and the placeholder becomes index 2.
        final LayoutInflater inflater = LayoutInflater.from(this);

        //  Se obtiene cada uno de los elementos que se mostrarán.
        inflater.inflate(getContentLayout(), mViewSwitcher);

        //  Si se ha especificado un placeholder se agrega al view switcher.
        if (getPlaceHolderLayout() != NO_PLACEHOLDER) {
            inflater.inflate(getPlaceHolderLayout(), mViewSwitcher);

            // The cast expects the placeholder layout's root to be a LinearLayout.
            if (isPlaceholderCenterGravity()) {
                ((LinearLayout) mViewSwitcher.getChildAt(2)).setGravity(Gravity.CENTER);
            }

        }

    }

    @Override
    public void setupListeners() {
        super.setupListeners();
    }

    //  Métodos del código.
    @Override
    public void mostrarCargando() {
        try {
            // Returning early skips setDisplayedChild when the loading view is already displayed.
            if (mViewSwitcher.getDisplayedChild() == 0) {
                return;
            }
            mViewSwitcher.setDisplayedChild(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void mostrarContenido() {
        try {
            if (mViewSwitcher.getDisplayedChild() == 1) return;
            mViewSwitcher.setDisplayedChild(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void mostrarPlaceholder(View.OnClickListener... onClickListeners) {
        try {
            if (mViewSwitcher.getDisplayedChild() == 2) return;
            mViewSwitcher.setDisplayedChild(2);
            // Because of the early return above, a second call while the placeholder is showing
            // leaves its texts, image and listener unchanged.
            mViewSwitcher.getChildAt(2).findViewById(R.id.ll_placeholder).setBackgroundColor(getColorCompact(getPlaceholderBackgroundColor()));
            ((TextView)mViewSwitcher.getChildAt(2).findViewById(R.id.tv_titulo)).setText(getPlaceHolderTitulo());
            ((TextView)mViewSwitcher.getChildAt(2).findViewById(R.id.tv_subtitulo)).setText(getPlaceHolderSubtitulo());
            ImageButton btnPlaceholder = mViewSwitcher.getChildAt(2).findViewById(R.id.btn_accion);
            btnPlaceholder.setImageResource(getPlaceholderImagen());
            btnPlaceholder.setBackground(null);
            // Only the first listener is used; with none, the button's listener is set to null.
            mViewSwitcher.getChildAt(2).findViewById(R.id.btn_accion).setOnClickListener(((onClickListeners != null && onClickListeners.length > 0) ? onClickListeners[0] : null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //  Métodos sobreescribibles.
    @LayoutRes
    protected abstract int getContentLayout();

    /**
     * Override with NO_PLACEHOLDER to skip the placeholder.
     */
    @LayoutRes
    protected int getPlaceHolderLayout() {
        return R.layout.layout_empty;
    }

    /**
     * A color resource id, resolved through getColorCompact each time the placeholder is shown.
     */
    @ColorRes
    protected int getPlaceholderBackgroundColor() {
        return R.color.white;
    }

    protected int getPlaceholderImagen() {
        return R.drawable.ic_expirience_empty;
    }

    protected String getPlaceHolderTitulo() {
        return "";
    }

    protected String getPlaceHolderSubtitulo() {
        return "";
    }

    /**
     * Read only in setupViews, so it takes effect once, at setup.
     */
    protected boolean isPlaceholderCenterGravity() {
        return false;
    }

    protected boolean addToolbar() {
        return true;
    }

    /**
     * When true, setupViews moves the loading view to the top center, a quarter of the screen
     * height down.
     */
    protected boolean isProgressBarTopGravity() {
        return false;
    }

}
