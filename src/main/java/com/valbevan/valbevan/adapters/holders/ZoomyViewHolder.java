/*
 * Base row holder that makes images pinch-zoomable with the Zoomy library and, when a zoom starts,
 * loads a thumbnail URL with Glide into the zoomed copy. The three registration methods build the
 * same Zoomy configuration and differ only in how single taps are handled. Each successful
 * registration records its target in mZoomies. limpiar undoes all of them through
 * unRegistrarZoomy, so registrations made for one item are dropped when limpiar is called.
 */
package com.valbevan.valbevan.adapters.holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valbevan.valbevan.app.glide.GlideApp;

import goaz.social.ViewUtils;
import goaz.social.adapters.GoazViewHolder;

import java.util.ArrayList;

public class ZoomyViewHolder extends GoazViewHolder {

    /**
     * Targets registered so far. It is null until the first successful registration and is set
     * back to null by unRegistrarZoomy, so it is created again lazily after each cleanup.
     */
    private ArrayList<View> mZoomies;

    public ZoomyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void limpiar() {
        // After this the holder's image views stop responding to zoom gestures until they are
        // registered again.
        unRegistrarZoomy();
    }

    protected void registrarZoomy(final ImageView target, final String thumbnail) {
        try {
            // The cast throws ClassCastException if the view's context is not an Activity. The
            // outer catch then only logs it, and the target is neither registered nor added to
            // mZoomies.
            final Activity context = (Activity) target.getContext();
            new Zoomy.Builder(context)
                    .target(target)
                    .animateZooming(true)
                    .enableImmersiveMode(false)
                    .interpolator(new OvershootInterpolator())
                    .zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            try {
                                // The zoomed copy is the last child added to the decor view
                                ViewGroup vg = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
                                // If that last child is not an ImageView the cast throws and the
                                // catch only logs, so the zoom goes on with whatever the copy
                                // already shows.
                                ImageView imgDrop = (ImageView) vg.getChildAt(vg.getChildCount() - 1);
                                // Both caches are skipped, so every zoom fetches the thumbnail
                                // again instead of reusing a stored copy. centerInside keeps the
                                // whole image visible inside the overlay.
                                GlideApp.with(imgDrop)
                                        .load(thumbnail)
                                        .centerInside()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(imgDrop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onViewEndedZooming(View view) {

                        }
                    }).register();

            // This is reached only when register() did not throw, so the list holds just targets
            // that were actually registered. Registering the same view twice adds it twice.
            if (mZoomies == null) mZoomies = new ArrayList<>();
            mZoomies.add(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as registrarZoomy, except that a single tap on the image hands the row's itemView to
     * ViewUtils.simulateClick.
     */
    protected void registrarZoomyTap(final ImageView target, final String thumbnail) {
        try {
            final Activity context = (Activity) target.getContext();
            new Zoomy.Builder(context)
                    .target(target)
                    .animateZooming(true)
                    .enableImmersiveMode(false)
                    .interpolator(new OvershootInterpolator())
                    .tapListener(view -> ViewUtils.simulateClick(itemView))
                    .zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            try {
                                ViewGroup vg = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
                                ImageView imgDrop = (ImageView) vg.getChildAt(vg.getChildCount() - 1);
                                GlideApp.with(imgDrop)
                                        .load(thumbnail)
                                        .centerInside()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(imgDrop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onViewEndedZooming(View view) {

                        }
                    }).register();

            if (mZoomies == null) mZoomies = new ArrayList<>();
            mZoomies.add(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant where the caller supplies the tap handler, which is passed straight to the builder
     * as given.
     */
    protected void registrarZoomyTap(final ImageView target, TapListener tapListener, final String thumbnail) {
        try {
            final Activity context = (Activity) target.getContext();
            new Zoomy.Builder(context)
                    .target(target)
                    .animateZooming(true)
                    .enableImmersiveMode(false)
                    .interpolator(new OvershootInterpolator())
                    .tapListener(tapListener)
                    .zoomListener(new ZoomListener() {
                        @Override
                        public void onViewStartedZooming(View view) {
                            try {
                                ViewGroup vg = (ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView();
                                ImageView imgDrop = (ImageView) vg.getChildAt(vg.getChildCount() - 1);
                                GlideApp.with(imgDrop)
                                        .load(thumbnail)
                                        .centerInside()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(imgDrop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onViewEndedZooming(View view) {

                        }
                    }).register();

            if (mZoomies == null) mZoomies = new ArrayList<>();
            mZoomies.add(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters every tracked target, then drops the list. It returns at once when nothing is
     * registered, so a second call in a row does nothing.
     */
    private void unRegistrarZoomy() {
        try {
            if (mZoomies == null) return;
            for (View view : mZoomies) {
                Zoomy.unregister(view);
            }
            mZoomies.clear();
            // Nulling after clear means the next registration starts a fresh list, and the early
            // return above covers the empty case.
            mZoomies = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
