/*
 * Collects toolbar settings through a fluent Builder and applies them all in one build() call. A
 * Builder comes from newBuilder, either with an activity, whose toolbar is found by R.id.toolbar
 * and later installed as the support action bar, or with a toolbar directly. build() copies the
 * values into a ToolbarConfig and hands it to ToolbarUtils.setupToolBar, which sets the
 * background, navigation icon, title, logo, tag and click handling. It then configures the action
 * bar, the navigation listener and the elevation. The config fields are read directly by
 * setupToolBar, which may rewrite titulo and subtitulo in place.
 */
package com.valbevan.valbevan.utils;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.valbevan.valbevan.R;

import goaz.social.DimensionUtils;

public class ToolbarConfig {

    /**
     * Colour resource id; 0 tells setupToolBar to leave the current background alone.
     */
    @ColorRes
    public int background;
    /**
     * Image URL loaded asynchronously by setupToolBar; when it is non-empty, the title and
     * subtitle also get leading padding.
     */
    String logo;
    public String titulo;
    @ColorRes
    int tituloColor;
    String subtitulo;
    @ColorRes
    int subtituloColor;
    public Toolbar toolbar;

    /**
     * When false, setupToolBar clears the navigation icon and build() turns off home-as-up,
     * whatever navigationIcon holds.
     */
    public boolean back;
    int navigationIcon;
    /**
     * Value in dp; it is converted to pixels only in build().
     */
    public int elevation;

    private View.OnClickListener navigationClickListener;

    View.OnClickListener onClickListener;

    /**
     * Stored as the toolbar's view tag, where ToolbarUtils.isChanged reads it back.
     */
    public boolean tag;

    private ToolbarConfig(Builder builder) {
        toolbar = builder.toolbar;
        background = builder.background;
        logo = builder.logo;
        titulo = builder.titulo;
        tituloColor = builder.tituloColor;
        subtitulo = builder.subtitulo;
        subtituloColor = builder.subtituloColor;
        back = builder.back;
        navigationIcon = builder.navigationIcon;
        elevation = builder.elevation;
        navigationClickListener = builder.navigationClickListener;
        onClickListener = builder.onClickListener;
        tag = builder.tag;
    }

    public static ToolbarConfig.Builder newBuilder(AppCompatActivity activity) {
        Builder builder = new ToolbarConfig.Builder();

        // Looks the toolbar up in the activity's view tree, so the content view must already be
        // set; otherwise the toolbar is null and build() throws.
        builder.setToolbar(activity);

        return builder;
    }

    public static ToolbarConfig.Builder newBuilder(Toolbar toolbar) {
        Builder builder = new ToolbarConfig.Builder();

        // No activity is stored on this path, so build() skips setSupportActionBar and the
        // home-as-up settings.
        builder.setToolbar(toolbar);

        return builder;
    }

    public final static class Builder {
        private String logo;
        private String titulo;
        public int tituloColor;
        private String subtitulo;
        public int subtituloColor;
        private Toolbar toolbar;
        private int background;
        private boolean back;
        private int navigationIcon;
        /**
         * The constructor also sets 6, so both paths give a default of 6 dp.
         */
        private int elevation = 6;
        private View.OnClickListener navigationClickListener;
        private View.OnClickListener onClickListener;
        private boolean tag;

        /**
         * Non-null only when built from an activity; it decides whether build() installs the
         * toolbar as the support action bar.
         */
        AppCompatActivity activity;

        private Builder() {
            background = R.color.white;
            back = true;
            navigationIcon = R.drawable.arrow_back_24_px;
            elevation = 6;
            tag = false;
            tituloColor = R.color.texto_activo;
            subtituloColor = R.color.toolbar_subtitle;
        }

        /**
         * Items are added to the toolbar's menu immediately, not deferred to build(), so the
         * toolbar must already be set.
         */
        public Builder addMenu(int group_id, int iconRes, MenuItem.OnMenuItemClickListener listener) {
            MenuUtils.mostrar(toolbar.getMenu(), iconRes, listener);
            return this;
        }

        public Builder addMenuAceptar(MenuItem.OnMenuItemClickListener listener) {
            MenuUtils.mostrarAceptar(toolbar.getMenu(), listener);
            return this;
        }

        private Builder setToolbar(AppCompatActivity activity) {
            this.activity = activity;
            this.toolbar = activity.findViewById(R.id.toolbar);

            return this;
        }

        private Builder setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
            return this;
        }

        public Builder setBackground(@ColorRes int background) {
            this.background = background;
            return this;
        }

        public Builder setNavigationIcon(int navigationIcon) {
            this.navigationIcon = navigationIcon;
            return this;
        }

        /**
         * Only selects the arrow icon; it does not change back, so after setBack(false) no icon is
         * shown.
         */
        public Builder back() {
            this.navigationIcon = R.drawable.arrow_back_24_px;
            return this;
        }

        public Builder close() {
            this.navigationIcon = R.drawable.ic_close_grey_33_24dp;
            return this;
        }

        public Builder accept() {
            this.navigationIcon = R.drawable.ic_accept_accent;
            return this;
        }

        public Builder setLogo(String url) {
            this.logo = url;
            return this;
        }

        /**
         * Resolved at call time through the toolbar's context, so it needs a non-null toolbar,
         * unlike the String overload.
         */
        public Builder setTitulo(int idString) {
            this.titulo = toolbar.getContext().getString(idString);
            return this;
        }

        public Builder setTitulo(String titulo) {
            this.titulo = titulo;
            return this;
        }

        public Builder setTituloColor(int idColor) {
            this.tituloColor = idColor;
            return this;
        }

        public Builder setSubtitulo(int idString) {
            this.subtitulo = toolbar.getContext().getString(idString);
            return this;
        }

        public Builder setSubtitulo(String subtitulo) {
            this.subtitulo = subtitulo;
            return this;
        }

        public Builder setSubtituloColor(int idColor) {
            this.subtituloColor = idColor;
            return this;
        }

        public Builder setBack(boolean back) {
            this.back = back;
            return this;
        }

        public Builder setElevation(int dpElevation) {
            this.elevation = dpElevation;
            return this;
        }

        /**
         * Marks the toolbar as changed from the start; see ToolbarUtils.isChanged.
         */
        public Builder tag(boolean tag) {
            this.tag = tag;
            return this;
        }

        public Builder setNavigationClickListener(View.OnClickListener navigationClickListener) {
            this.navigationClickListener = navigationClickListener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder transparent() {
            this.background = R.color.transparent;
            return this;
        }

        public Builder semiTransparent() {
            this.background = R.color.black_30_translucent;
            return this;
        }

        public Toolbar build() {
            if (toolbar == null) {
                // Either newBuilder path can leave toolbar null, through a missing R.id.toolbar
                // view or a null argument.
                throw new IllegalArgumentException("Toolbar necesario");
            }

            // setupToolBar catches its own exceptions, so a failure there does not stop the action
            // bar and elevation steps below.
            ToolbarUtils.setupToolBar(new ToolbarConfig(this));

            if (activity != null) {
                activity.setSupportActionBar(toolbar);

                ActionBar actionBar = activity.getSupportActionBar();

                if (actionBar != null) {
                    // Uses the same back flag that setupToolBar used for the icon, so the up
                    // affordance and the icon stay consistent.
                    actionBar.setDisplayHomeAsUpEnabled(this.back);
                    actionBar.setHomeButtonEnabled(this.back);
                }
            }

            // Set after setSupportActionBar, which installs its own navigation listener.
            if (navigationClickListener != null) {
                toolbar.setNavigationOnClickListener(navigationClickListener);
            }

            // setElevation takes pixels, so the stored dp value is passed through convertDpToPixel
            // first.
            ViewCompat.setElevation(this.toolbar, DimensionUtils.convertDpToPixel(this.elevation, toolbar.getContext()));

            return toolbar;
        }
    }
}
