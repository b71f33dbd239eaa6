/*
 * Shows a user's profile photo inside a circular progress indicator that reflects the user's
 * influence. The constructors build the two children once through init, with the photo inset above
 * the progress bar. setUsuario then sets the progress and its color from the user data and loads
 * the photo. setFoto swaps only the photo, logout resets both, and limpiar cancels a pending photo
 * load.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.valbevan.valbevan.R;
import com.valbevan.valbevan.app.glide.GlideApp;
import com.valbevan.valbevan.ws.responses.goaz.usuario.UsuarioBase;

import goaz.social.DimensionUtils;
import goaz.social.widgets.CircleProgressBar;

public class InfluenciaUsuarioImageView extends FrameLayout {

    /**
     * Added first and filling the whole frame, so it sits beneath the photo.
     */
    private CircleProgressBar progressBar;
    /**
     * Inset by a margin so the progress bar stays visible around it.
     */
    private UsuarioImageView usuarioImageView;

    /**
     * Progress colors: one for regular users and one for official accounts.
     */
    public interface ColoresInfluencia {
        int USUARIO = Color.parseColor("#11B8FA");
        int OFICIAL = Color.parseColor("#FF6D39");
    }

    public InfluenciaUsuarioImageView(Context context) {
        super(context);
        init();
    }

    public InfluenciaUsuarioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfluenciaUsuarioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public InfluenciaUsuarioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        progressBar = new CircleProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        usuarioImageView = new UsuarioImageView(getContext());
        // A 4 dp margin on each side leaves that band of the progress bar uncovered around the
        // photo.
        int margin = DimensionUtils.convertDpToPixelInt(4, getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        addView(usuarioImageView, params);
    }

    /**
     * Uses a Glide request manager bound to this view's lifecycle.
     */
    public void setUsuario(UsuarioBase usuario) {
        setUsuario(usuario, GlideApp.with(this));
    }

    /**
     * Any exception, including a null usuario, is caught and printed, so a failure here leaves the
     * view partly updated instead of crashing the caller.
     */
    public void setUsuario(UsuarioBase usuario, RequestManager glide) {
        try {
            // Reset first so a recycled view never keeps the previous user's value.
            progressBar.setProgress(0);
            // Official accounts always show a full bar of 100 in the official color, whatever
            // their influence data holds.
            if (usuario.isOficial()) {
                progressBar.setProgress(100);
                progressBar.setColor(ColoresInfluencia.OFICIAL);
            } else {
                if (usuario.getInfluenciaInfo() != null) {
                    // The rank is narrowed to int by the cast before being shown.
                    progressBar.setProgress((int) usuario.getInfluenciaInfo().getRank());
                    progressBar.setColor(ColoresInfluencia.USUARIO);
                }
                //Caso contrario no seteamos porcentaje
            }
            // A null or empty URL shows the default profile drawable without starting a Glide
            // request.
            if (TextUtils.isEmpty(usuario.getImagenUrl())) {
                usuarioImageView.setImageResource(R.drawable.profile_image);
            } else {
                glide.load(usuario.getImagenUrl())
                        .placeholder(R.drawable.profile_image)
                        .into(usuarioImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same image logic as setUsuario, without touching the progress bar.
     */
    public void setFoto(String url) {
        if (TextUtils.isEmpty(url)) {
            usuarioImageView.setImageResource(R.drawable.profile_image);
        } else {
            GlideApp.with(this)
                    .load(url)
                    .placeholder(R.drawable.profile_image)
                    .into(usuarioImageView);
        }
    }

    /**
     * Sets progress back to 0 and restores the default photo; the progress color is left as it
     * was.
     */
    public void logout(){
        try {
            progressBar.setProgress(0);
            usuarioImageView.setImageResource(R.drawable.profile_image);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pass the same RequestManager that started the load so its pending request on the photo is
     * cancelled.
     */
    public void limpiar(RequestManager glide) {
        glide.clear(usuarioImageView);
    }
}
