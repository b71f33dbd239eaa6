/*
 * Fragment version of the loading switcher: onCreateView inflates the frame, optionally moves the
 * loading view (index 0) toward the top, then inflates the content (index 1) and, unless the
 * placeholder layout is 0, the placeholder (index 2). The root then goes through the superclass's
 * postOnCreateView. The mostrar methods switch the displayed index, and the isMostrando queries
 * read it back. mostrarPlaceholder fills texts, color, image and click listener only when the
 * placeholder root has the ll_placeholder id.
 */
package com.valbevan.valbevan.ui.goaz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.listeners.GoazLoadingInterface;
import com.valbevan.valbevan.widgets.GoazFrameLayout;

import goaz.social.DimensionUtils;

import timber.log.Timber;

/**
 *     This is a layout function which is list of reusable loading UI component.
 *     1. Provides loading stub with progress bar.
 *     2. Provides placeholder screen with an optional click callback.
 *     3. Provide Content container to which adding content.
 */
public abstract class GoazLoadingFragment extends GoazFragment implements GoazLoadingInterface {

    /**
     * Its indices follow inflation order: 0 loading, 1 content, 2 placeholder. It is set in
     * onCreateView, and the methods that use it outside a try need that to have run.
     */
    protected GoazFrameLayout mViewSwitcher;

    /** construct your content view here and add it to container if needed
     *
     * @param inflater the inflater to use
     * @param container the parent container
     * @param savedInstanceState the saved instance bundle
     * @return the created view
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and does not add it to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        mViewSwitcher = rootView.findViewById(R.id.vs);
        if (isProgressBarTopGravity()) {
            FrameLayout.LayoutParams progressBarLayoutParams = (FrameLayout.LayoutParams) mViewSwitcher.getChildAt(0).getLayoutParams();
            progressBarLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Example: on a 2400 px tall screen, the loading view sits 600 px from the top.
            progressBarLayoutParams.topMargin = DimensionUtils.getScreenHeight() / 4;
        }

        // Se obtiene cada uno de los elementos que se mostrarán.
        inflater.inflate(getContentLayout(), mViewSwitcher);

        //  Si se ha especificado un placeholder se agrega al view switcher.
        if (getPlaceHolderLayout() != 0) {
            // Comparing against 0 means an override returning 0 leaves the switcher with only two
            // children.
            inflater.inflate(getPlaceHolderLayout(), mViewSwitcher);
        }


        // The returned view is whatever postOnCreateView returns for the root built here.
        return super.postOnCreateView(inflater, rootView);

    }

    //  Métodos del código.
    @Override
    public void mostrarCargando() {
        try {
            if (mViewSwitcher.getDisplayedChild() == 0) return;
            mViewSwitcher.setDisplayedChild(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void mostrarContenido() {
        try {

            Timber.i("");

            if (mViewSwitcher.getDisplayedChild() == 1) return;
            mViewSwitcher.setDisplayedChild(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void mostrarPlaceholder(View.OnClickListener ...onClickListeners) {
        try {
            Timber.i("");
            // Without a placeholder layout, no index 2 was inflated, so the method returns before
            // switching.
            if (getPlaceHolderLayout() == 0) return;
            // When the placeholder is already showing, it is not refilled.
            if (isMostrandoPlaceholder()) return;
            mViewSwitcher.setDisplayedChild(2);
            // A placeholder layout whose root has another id is shown but not filled.
            if (mViewSwitcher.getChildAt(2).getId() == R.id.ll_placeholder) {
                mViewSwitcher.getChildAt(2).findViewById(R.id.ll_placeholder).setBackgroundColor(getColorCompact(getPlaceholderBackgroundColor()));
                ((TextView) mViewSwitcher.getChildAt(2).findViewById(R.id.tv_titulo)).setText(getPlaceHolderTitulo());
                ((TextView) mViewSwitcher.getChildAt(2).findViewById(R.id.tv_subtitulo)).setText(getPlaceHolderSubtitulo());
                ImageButton btnPlaceholder = mViewSwitcher.getChildAt(2).findViewById(R.id.btn_accion);
                btnPlaceholder.setImageResource(getPlaceholderImagen());
                btnPlaceholder.setBackground(null);
                // Only the first listener is attached; with none, the button's listener is set to
                // null.
                btnPlaceholder.setOnClickListener(((onClickListeners != null && onClickListeners.length > 0) ? onClickListeners[0] : null));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    //  Métodos sobreescribibles.
    @LayoutRes
    protected abstract int getContentLayout();

    @LayoutRes
    protected int getPlaceHolderLayout() {
        return R.layout.layout_empty;
    }

    /**
     * A color resource id, resolved through getColorCompact when the placeholder is filled.
     */
    @ColorRes
    protected int getPlaceholderBackgroundColor() { return R.color.white; }

    protected int getPlaceholderImagen() {
        return R.drawable.ic_expirience_empty;
    }

    protected String getPlaceHolderTitulo() {
        return "";
    }

    protected int getPlaceHolderTituloTextColor() {
        return 0;
    }

    protected int getPlaceHolderTituloTextSize() {
        return 0;
    }

    protected String getPlaceHolderSubtitulo() {
        return "";
    }

    protected boolean isProgressBarTopGravity() {
        return false;
    }

    /**
     * These queries read the displayed index directly and have no try, so they expect onCreateView
     * to have run.
     */
    protected boolean isMostrandoCargando() {
        return mViewSwitcher.getDisplayedChild() == 0;
    }

    protected boolean isMostrandoContenido() {
        return mViewSwitcher.getDisplayedChild() == 1;
    }

    protected boolean isMostrandoPlaceholder() {
        return mViewSwitcher.getDisplayedChild() == 2;
    }

    /**
     * Returns the switcher's third child, the placeholder when one was inflated.
     */
    protected View getPlaceHolder() {
        return mViewSwitcher.getChildAt(2);
    }

}
