/*
 * Shows an experience's cover photos in one ImageView, and runs them as a timed slideshow on a
 * StoriesProgressView when there is more than one photo. The caller must pass in the progress view
 * and the experience through the setters before calling setupPortada. setupPrePortada can show a
 * single URL first. The progress view's callbacks move a shared index forward or back and
 * cross-fade to that photo. On completion the index is reset, the old progress view is destroyed
 * and setupPortada builds the slideshow again.
 */
package com.valbevan.valbevan.ui.guias.visor;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ui.goaz.GoazFragment;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Experiencia;

import goaz.social.widgets.storiesprogressview.StoriesProgressView;

import timber.log.Timber;

public class ExperienciaPortadaFragment extends GoazFragment implements StoriesProgressView.StoriesListener {

    /**
     * Set to null in onDestroyView, so the story callbacks check it and return early once the view
     * is gone.
     */
    private ImageView mPortadaImageView;

    /**
     * This view is not inflated here; the caller supplies it through setProgressView, and it is
     * needed before setupPortada whenever there are several photos.
     */
    private StoriesProgressView mPortadaProgressView;
    private Experiencia mExperiencia;
    /**
     * Created in setupPortada; onNext and onPrev use it, so they depend on setupPortada having run
     * first.
     */
    private RequestManager mRequestManager;
    /**
     * Index of the photo on screen: onNext increments it, onPrev decrements it, and setupPortada
     * and onComplete reset it to 0.
     */
    private int mPortadaContador;

    @Override
    public int getLayout() {
        return R.layout.fragment_experiencia_portada;
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        mPortadaImageView = rootView.findViewById(R.id.iv_portada);
    }

    public void setProgressView(StoriesProgressView progressView) {
        mPortadaProgressView = progressView;
    }

    public void setExperiencia(Experiencia experiencia) {
        mExperiencia = experiencia;
    }

    /**
     * Loads the given URL straight into the image view with no slideshow; a null or empty URL
     * leaves the view as it is, because TextUtils.isEmpty is true for both.
     */
    public void setupPrePortada(String url) {
        try {
            if (TextUtils.isEmpty(url))
                return;

            GlideApp.with(this)
                    .load(url)
                    .into(mPortadaImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupPortada() {
        try {
            if (mExperiencia.tieneFotosPortada()) {
                mRequestManager = GlideApp.with(this);
                Timber.i("Experiencia con %s fotos de portada", mExperiencia.getNumeroFotos());
                // Every run, including the rerun from onComplete, starts at the first photo.
                mPortadaContador = 0;

                if (mExperiencia.getNumeroFotos() > 1) {
                    mPortadaProgressView.setVisibility(View.VISIBLE);
                    mPortadaProgressView.setStoriesCount(mExperiencia.getNumeroFotos());
                    // Each photo lasts 3000 ms, so 4 photos make a 12-second cycle before
                    // onComplete.
                    mPortadaProgressView.setStoryDuration(3000L);
                    mPortadaProgressView.setStoriesListener(this);
                    // Tapping the image skips the current story, which makes the progress view
                    // call onNext.
                    mPortadaImageView.setOnClickListener(v -> mPortadaProgressView.skip());

                    // Loads photo 0 at full size and shows its thumbnail while the original loads.
                    mRequestManager.load(mExperiencia.getFotoExperiencia(mPortadaContador).getOriginal())
                            .thumbnail(mRequestManager.load(mExperiencia.getFotoExperiencia(0).getThumbnail()))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false keeps Glide's default failure handling;
                                    // stories are never started on this path.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        if (isDetached())
                                            return false;

                                        if (resource != null) {
                                            // Preloads photos 1 to n-1 through getFotoPortada at
                                            // the first image's intrinsic size, so that later
                                            // onNext loads can be served from cache; with 3
                                            // photos, indexes 1 and 2 are preloaded.
                                            for (int i = 1; i < mExperiencia.getNumeroFotos(); i++) {
                                                mRequestManager.load(mExperiencia.getFotoPortada(i).getOriginal())
                                                        .preload(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                            }
                                        }

                                        if (mPortadaProgressView != null)
                                            mPortadaProgressView.startStories();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Returning false lets Glide put the drawable into the target
                                    // as usual.
                                    return false;
                                }

                            })
                            .into(mPortadaImageView);
                } else {
                    // With a single photo, only that photo is loaded: no progress view, listener
                    // or preloading.
                    mRequestManager.load(mExperiencia.getFotoExperiencia(mPortadaContador).getOriginal())
                            .into(mPortadaImageView);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext() {
        try {
            if (!isVisible() || mPortadaImageView == null)
                return;

            Timber.i("");

            // Pre-increment moves the index before loading, so from 0 it loads photo 1.
            mRequestManager.load(mExperiencia.getFotoExperiencia(++mPortadaContador).getOriginal())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mPortadaImageView);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrev() {
        try {
            if (!isVisible() || mPortadaImageView == null)
                return;

            Timber.i("");

            // Pre-decrement moves back before loading, so from 2 it loads photo 1.
            mRequestManager.load(mExperiencia.getFotoExperiencia(--mPortadaContador).getOriginal())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mPortadaImageView);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            if (!isVisible() || mPortadaImageView == null)
                return;

            Timber.i("Reiniciando animación");

            mPortadaContador = 0;

            if (mPortadaProgressView != null)
                mPortadaProgressView.destroy();

            setupPortada();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            Timber.i("");

            // Clearing the reference makes the story callbacks that arrive after the view is
            // destroyed return early.
            mPortadaImageView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The progress view is owned by the caller and outlives this fragment's view, so it is
        // released here as well.
        if (mPortadaProgressView != null)
            mPortadaProgressView.destroy();

        super.onDestroy();
    }
}
